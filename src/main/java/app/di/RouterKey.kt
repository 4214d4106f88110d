/*
 * Subclasses o_2 over BasePresenter.Dependencies; SubscriptionPlansFactory2 resolves its deps
 * through it.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RouterKey : o_2<BasePresenter.Dependencies>()
