/*
 * Shows a bottom sheet with camera and gallery options and reports the tapped option to the
 * listener provided by the base fragment, passing along the dialog.
 */
package app.photoupload

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

class GetPhotoDialogFragment : BaseBottomSheetFragment<GetPhotoDialogFragment.GetPhotoListener>() {

    interface GetPhotoListener {
        fun onGallerySelected(dialog: Dialog)
        fun onCameraSelected(dialog: Dialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        val contentView = View.inflate(context, R.layout.fragment_get_photo, null)
        dialog.setContentView(contentView)

        contentView.findViewById<TextView>(R.id.tvCamera).setOnClickListener {
            // The listener is called before cancel, so it receives the dialog while it is still
            // showing. Cancelling here means the sheet closes after either choice without further
            // action from the listener.
            listener.onCameraSelected(dialog)
            dialog.cancel()
        }

        contentView.findViewById<TextView>(R.id.tvGallery).setOnClickListener {
            listener.onGallerySelected(dialog)
            dialog.cancel()
        }


        return dialog
    }

    companion object
}
