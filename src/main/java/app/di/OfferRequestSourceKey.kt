package app.di

import app.ui.base.BasePresenter
import org.kodein.type.TypeReference

/**
 * Kodein type token for BasePresenter.Dependencies shared by presenters.
 */
class OfferRequestSourceKey : TypeReference<BasePresenter.Dependencies>()
