package app.di

import offersearch2.ChooseFilterAddressPresenter
import org.kodein.type.TypeReference

/**
 * Kodein type token for ChooseFilterAddressPresenter.Params, the runtime factory argument type.
 */
class OfferFlowStateKey : TypeReference<ChooseFilterAddressPresenter.Params>()
