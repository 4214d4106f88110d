/*
 * User actions the respond form forwards: navigation, submit, cancel, dismiss, and opening the
 * price, minimum-price, warranty, comment and verification screens.
 */
package app.ui.warranty

interface RespondFormActions {

    fun onBackClicked()

    fun onSubmitClicked()

    fun onCancelClicked()

    fun showPriceDialog(initialPrice: Double?)

    fun showMinPriceDialog(minPrice: Double, initialPrice: Double?)

    fun showWarrantyDialog(initialWarrantyDays: Int?, categoryWarrantyDays: Int)

    fun showCommentDialog(comment: String?)

    fun onDismissClicked()

    fun showVerification()
}
