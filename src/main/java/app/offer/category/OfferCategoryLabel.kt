/*
 * A closed set of six singleton offer label kinds. Each is a StaticHolder, so each fits the
 * OfferListItemLabels slots.
 */
package app.offer.category

sealed class OfferCategoryLabel : StaticHolder() {
    object NotApprovedLabel : OfferCategoryLabel()

    object OnModerationLabel : OfferCategoryLabel()

    object InProgressLabel : OfferCategoryLabel()

    object FinishingLabel : OfferCategoryLabel()

    object CompletedLabel : OfferCategoryLabel()

    object ArchivedLabel : OfferCategoryLabel()
}
