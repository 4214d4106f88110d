/*
 * Internal TypeToken subclass with its type argument fixed to OfferCardItemsBuilder.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferCardItemsBuilder
import app.typetoken.TypeToken

internal class OfferCardBinderSecondary : TypeToken<OfferCardItemsBuilder>()
