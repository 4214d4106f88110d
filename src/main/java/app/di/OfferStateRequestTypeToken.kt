/*
 * Captures OfferStatusSender, imported under the alias OfferStateRequest, as a type token.
 */
package app.di

import app.domain.offer.OfferStatusSender as OfferStateRequest
import app.typetoken.TypeToken

internal class OfferStateRequestTypeToken : TypeToken<OfferStateRequest>()
