package offersearch2

/**
 * View methods of the offers filter screen: it has none, navigation goes through the screen's own
 * router.
 */
interface OfferSearchFilterRouter
