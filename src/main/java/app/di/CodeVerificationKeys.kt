/*
 * Declares three empty subclasses of o_2 that differ only in their generic argument:
 * BasePresenter.Dependencies, List of CountryCode, and CountryCode.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.model.CountryCode

/**
 * Keys used only by CodeVerificationFlowFactory.
 */
class CodeVerificationRouterKey : o_2<BasePresenter.Dependencies>()

class CodeVerificationCountryListKey : o_2<List<CountryCode>>()

class CodeVerificationCountryKey : o_2<CountryCode>()
