/*
 * Screen contract to reveal a number, open a contact dialog, and report whether WhatsApp is
 * installed.
 */
package app.offer.calnolin

interface BuyClientPhoneDialogView {

    fun showPhoneNumber(phoneNumber: String)

    fun showContactDialog(
        phoneNumber: String,
        executorName: String,
        customerName: String,
        offerTitle: String
    )

    fun isWhatsappInstalled(): Boolean
}
