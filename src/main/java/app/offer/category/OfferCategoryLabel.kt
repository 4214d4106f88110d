package app.offer.category

/**
 * Closed set of category label kinds. Each one is a singleton, so compare them by identity.
 */
sealed class OfferCategoryLabel : BlockEditResultHolder() {
    object LabelTypeA : OfferCategoryLabel()

    object LabelTypeB : OfferCategoryLabel()

    object LabelTypeC : OfferCategoryLabel()

    object LabelTypeD : OfferCategoryLabel()

    object LabelTypeE : OfferCategoryLabel()

    object LabelTypeF : OfferCategoryLabel()
}
