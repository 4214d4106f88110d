package app.offer.calnolin

/**
 * Where the bought-phone sheet's presenter navigates; it only shows the number, so this has no
 * members.
 */
interface BuyClientPhoneRouter
