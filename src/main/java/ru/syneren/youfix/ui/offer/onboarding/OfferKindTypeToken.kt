/*
 * TypeToken subclass that fixes OfferRecommendationsKind as its type argument for a DI key.
 */
package ru.syneren.youfix.ui.offer.onboarding

import app.offer.mode.OfferRecommendationsKind
import app.typetoken.TypeToken

class OfferKindTypeToken: TypeToken<OfferRecommendationsKind>()
