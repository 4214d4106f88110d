/*
 * Enumerates three offer actions: CREATE_OFFER, IN_APP_RESPOND and BY_PHONE_RESPOND.
 */
package app.offer.mode

enum class OfferAction2 {
    CREATE_OFFER, IN_APP_RESPOND, BY_PHONE_RESPOND
}
