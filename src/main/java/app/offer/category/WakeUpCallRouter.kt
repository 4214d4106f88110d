/*
 * Navigation actions that the wake-up call presenter can request.
 */
package app.offer.category

interface WakeUpCallRouter {
    fun navigateBack()
    fun openOffer(offerId: Int)
    fun exitApp()
}
