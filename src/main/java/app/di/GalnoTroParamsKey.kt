package app.di

import app.typetoken.o_2
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter

/**
 * Subclass of o_2 fixing GalnoTroPresenter.Params as its type argument.
 */
class GalnoTroParamsKey : o_2<GalnoTroPresenter.Params>()
