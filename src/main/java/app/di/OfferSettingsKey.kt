/*
 * Fixes TypeReference to OfferCommentSender through this concrete subclass's superclass signature.
 */
package app.di

import app.domain.offer.OfferCommentSender
import app.typetoken.TypeReference

class OfferSettingsKey : TypeReference<OfferCommentSender>()
