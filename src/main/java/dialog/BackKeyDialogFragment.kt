/*
 * Handles the back key in a bottom-sheet dialog according to the fragment currently in the given
 * container. The content screen and the details screen each report closing to the hosting activity
 * through their own close callback, and any other fragment, or none, dismisses the dialog. The
 * activity must implement the callback for whichever screen is shown, or the key press throws
 * IllegalStateException.
 */
package dialog

import android.app.Dialog
import android.view.KeyEvent
import base.BaseBottomSheetFragment
import contracts.SheetContent
import contracts.SheetDetails
import screens.SheetContentFragment
import screens.SheetDetailsFragment

class BackKeyDialogFragment(
) : BaseBottomSheetFragment() {

    override fun setupKeyListener(
        bottomDialog: Dialog,
        containerId: Int
    ) {
        bottomDialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                val candidate =
                    childFragmentManager.findFragmentById(containerId)
                if (candidate is SheetContentFragment) {
                    val livePresenter =
                        activity as? SheetContent.CloseCallback
                            ?: throw IllegalStateException("Activity does not implement CloseCallback")
                    livePresenter.onContentClosed()
                } else if (candidate is SheetDetailsFragment) {
                    val livePresenter =
                        activity as? SheetDetails.CloseCallback
                            ?: throw IllegalStateException("Activity does not implement CloseCallback")
                    livePresenter.onDetailsClosed()
                } else {
                    dialog.dismiss()
                }
                true
            } else {
                false
            }
        }
    }
}
