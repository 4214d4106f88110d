/*
 * Subclasses TypeReference with the nested type ChooseFilterAddressPresenter.Params as its
 * argument.
 */
package app.di

import offersearch2.ChooseFilterAddressPresenter
import app.typetoken.TypeReference

class OfferFlowStateKey : TypeReference<ChooseFilterAddressPresenter.Params>()
