/*
 * View the presenter drives: it shows the bought number or opens the contact dialog.
 */
package app.offer.calnolin

interface BuyClientPhoneView {

    fun showPhoneNumber(phoneNumber: String)

    fun showContactDialog(
        phoneNumber: String,
        executorName: String,
        customerName: String,
        offerTitle: String
    )
}
