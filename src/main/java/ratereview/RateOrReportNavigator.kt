/*
 * Screens the rate-or-report flow opens once sending or reporting ends.
 */
package ratereview

interface RateOrReportNavigator {
    fun openOffer(offerId: Int)
    fun openDashboard()
}
