package offer.onboarding

/**
 * View state of the offer recommendations sheet; the sheet keeps no state of its own.
 */
interface OfferChangesSource
