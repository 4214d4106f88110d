/*
 * Screen-side callback for showing that a complaint was sent.
 */
package app.ui.complaint

interface OfferComplaintView {
    fun showSuccess()
}
