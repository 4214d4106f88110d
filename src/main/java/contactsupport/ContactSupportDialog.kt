/*
 * Builds a bottom sheet with three contact options (call, write and social network) without
 * showing it. Each option closes the sheet before running its own callback, and setupBottomSheet
 * is applied once the dialog is shown.
 */
package contactsupport

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R
import app.listing.setupBottomSheet

fun createContactSupportSheet(context: Context, onCall: () -> Unit, onWrite: () -> Unit,
                              onSocialNetwork: () -> Unit): BottomSheetDialog {

    val contactSupportDialog = BottomSheetDialog(context)

    val view = View.inflate(context, R.layout.bottom_sheet_contact_support, null)

    with(view) {
        findViewById<View>(R.id.tvCall).setOnClickListener {
            contactSupportDialog.dismiss()
            onCall()
        }
        findViewById<View>(R.id.tvWrite).setOnClickListener {
            contactSupportDialog.dismiss()
            onWrite()
        }
        findViewById<View>(R.id.tvSocialNetwork).setOnClickListener {
            contactSupportDialog.dismiss()
            onSocialNetwork()
        }
    }

    // This setup is deferred to the show listener so that it runs once the dialog is on screen
    // rather than at creation.
    contactSupportDialog.setOnShowListener {
        contactSupportDialog.setupBottomSheet()
    }

    contactSupportDialog.setContentView(view)

    return contactSupportDialog

}
