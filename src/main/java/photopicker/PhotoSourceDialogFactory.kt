/*
 * Builds a bottom sheet that offers camera or gallery but does not show it. Each choice calls its
 * callback with the dialog and then cancels the dialog, so the sheet closes even if the callback
 * leaves it open.
 */
package photopicker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R
import mx.youfix.client.R.id as ViewIds

internal fun createPhotoSourceDialog(context: Context, onCameraClicked: (BottomSheetDialog) -> Unit, onGalleryClicked: (BottomSheetDialog) -> Unit) =
    BottomSheetDialog(context).also { dialog ->
        val view = View.inflate(context, R.layout.fragment_get_photo, null)
        dialog.setContentView(view)
        val tvCamera: TextView = view.findViewById(ViewIds.tvCamera)
        val tvGallery: TextView = view.findViewById(ViewIds.tvGallery)

        tvCamera.setOnClickListener {
            onCameraClicked(dialog)
            dialog.cancel()
        }

        tvGallery.setOnClickListener {
            onGalleryClicked(dialog)
            dialog.cancel()
        }
    }
