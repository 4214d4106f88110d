/*
 * Change callback with the (property, old, new) shape of an observable delegate, forwarding both
 * view states to the fragment's bindComponentsState and leaving the property argument aside.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferCardViewState
import kotlin.reflect.KProperty

internal class ComponentsChangeHandler(private val fragment: OfferFragment) : (KProperty<*>, OfferCardViewState, OfferCardViewState) -> Unit {
    override fun invoke(property: KProperty<*>, oldState: OfferCardViewState, newState: OfferCardViewState) {
        fragment.bindComponentsState(oldState, newState)
    }
}
