/*
 * Binds TypeReference's type argument to the nested type BasePresenter.Dependencies.
 */
package app.di

import app.ui.base.BasePresenter
import app.typetoken.TypeReference

class OfferRequestSourceKey : TypeReference<BasePresenter.Dependencies>()
