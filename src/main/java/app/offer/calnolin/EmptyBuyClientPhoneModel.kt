/*
 * Implements the model interface with no members, and serves as the presenter's model.
 */
package app.offer.calnolin

class EmptyBuyClientPhoneModel : BuyClientPhoneModel
