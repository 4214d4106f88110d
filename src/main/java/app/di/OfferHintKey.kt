/*
 * Internal subclass fixing TypeReference to OfferCardItemsBuilder, visible only inside this
 * module.
 */
package app.di

import app.offer.card.OfferCardItemsBuilder
import app.typetoken.TypeReference

internal class OfferHintKey : TypeReference<OfferCardItemsBuilder>()
