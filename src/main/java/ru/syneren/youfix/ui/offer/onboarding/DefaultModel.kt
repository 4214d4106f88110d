/*
 * Declares an OfferChangesSource implementation with no members, used as the sheet's view state.
 */
package ru.syneren.youfix.ui.offer.onboarding

import offer.onboarding.OfferChangesSource

class DefaultModel: OfferChangesSource
