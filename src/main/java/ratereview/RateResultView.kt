/*
 * Navigation target that is told which offer was rated once sending ends.
 */
package ratereview

interface RateResultView {

    fun showRated(offerId: Int)
}
