/*
 * Captures BasePresenter.Dependencies as a type token; OfferScreenFactory resolves this binding
 * first.
 */
package app.di

import app.typetoken.TypeToken
import app.ui.base.BasePresenter

class BasePresenterDependenciesTypeRef : TypeToken<BasePresenter.Dependencies>()
