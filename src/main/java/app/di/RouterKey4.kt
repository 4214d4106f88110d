/*
 * BasePresenter.Dependencies key of its own; PhoneVerificationFactory resolves baseDeps through
 * it.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RouterKey4 : o_2<BasePresenter.Dependencies>()
