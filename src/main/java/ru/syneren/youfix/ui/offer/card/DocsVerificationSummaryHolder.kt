/*
 * Declares an empty o_2 subclass with OfferPresenter.Params as its type argument.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.OfferPresenter
import app.typetoken.o_2

internal class DocsVerificationSummaryHolder : o_2<OfferPresenter.Params>()
