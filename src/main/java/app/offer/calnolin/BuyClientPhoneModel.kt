package app.offer.calnolin

/**
 * The state of the bought-phone sheet's presenter; the sheet keeps none, so this has no members.
 */
interface BuyClientPhoneModel
