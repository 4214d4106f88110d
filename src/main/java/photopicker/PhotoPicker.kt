/*
 * Turns PictureReducer effects into Android UI: permission, camera and gallery launchers, a photo
 * source dialog, a policies sheet and a file size alert. Results from the launchers and from the
 * dialog's clicks go back to the reducer as Events through dispatch. The launchers are registered
 * in the constructor, and AndroidX allows that only before the caller is started, so the picker
 * must be created while the screen is being set up.
 */
package photopicker

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.OpenImageDocumentContract
import app.photoupload.ImageContainsPhoneNumberBottomSheet
import app.photoupload.PhotoPickerMode
import app.policy.PoliciesSource
import mx.youfix.client.R
import picture.PictureReducer
import picture.PictureReducer.Effect
import picture.PictureReducer.Event

/**
 * Класс, который обрабатывает эффекты [PictureReducer].
 */
internal class PhotoPicker(
    private val policiesSource: PoliciesSource,
    private val maxAllowedFileSize: Long,
    activityResultCaller: ActivityResultCaller,
    private val dispatch: (Event) -> Unit
) {
    private val permissionLauncher =
        activityResultCaller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }

    private val galleryLauncher =
        activityResultCaller.registerForActivityResult(OpenImageDocumentContract()) { onGalleryResult(it) }

    private val cameraLauncher =
        activityResultCaller.registerForActivityResult(ActivityResultContracts.TakePicture()) { onCameraResult(it) }

    /**
     * Each reducer effect is routed to a launcher or a dialog; the others do nothing here.
     */
    fun handleEffect(effect: Effect, context: Context, lifecycleOwner: LifecycleOwner) {
        when (effect) {
            // Only the camera permission is requested; the gallery launcher is started with no
            // permission step.
            Effect.RequestPermission -> permissionLauncher.launch(android.Manifest.permission.CAMERA)
            is Effect.TakePicture -> cameraLauncher.launch(effect.uri)
            Effect.ShowPolicies -> showPolicies(context, lifecycleOwner)
            Effect.ShowPermissionRequest -> galleryLauncher.launch()
            Effect.ShowFileTooLarge -> showFileSizeError(context)
            Effect.CancelPicture -> showPhotoSourceDialog(context)
            // Handled where the file size and the picture's text are checked.
            else -> Unit
        }
    }

    private fun showPhotoSourceDialog(context: Context) =
        createPhotoSourceDialog(
            context,
            onCameraClicked = {
                it.dismiss()
                dispatch(Event.OnStart)
            },
            onGalleryClicked = {
                it.dismiss()
                dispatch(Event.OnDismiss)
            }
        ).show()

    /**
     * The sheet runs in the owner's lifecycleScope, so its coroutines are cancelled when that
     * lifecycle is destroyed.
     */
    private fun showPolicies(context: Context, lifecycleOwner: LifecycleOwner) {
        val bottomSheet = ImageContainsPhoneNumberBottomSheet(
            context = context,
            coroutineScope = lifecycleOwner.lifecycleScope,
            policiesSource = policiesSource,
            mode = PhotoPickerMode.ReadOnlyMode,
        )
        bottomSheet.show()
    }

    /**
     * The size is shown in whole mebibytes by Long division: 10485760 gives 10, while 5000000
     * gives 4 because the remainder is dropped.
     */
    private fun showFileSizeError(context: Context) {
            AlertDialog.Builder(context, R.style.YouFixTheme_Light_Alert)
                    .setMessage(context.getString(R.string.unable_to_load_file_over, maxAllowedFileSize / 1024 / 1024))
                    .show()
    }

    private fun onGalleryResult(uri: Uri?) {
        // A null uri, as when the picker is closed without a choice, sends no event.
        if (uri == null) return

        dispatch(Event.OnReceivePictureFromGallery(uri))
    }

    /**
     * Both grant and denial are forwarded, which leaves the reducer to handle a refusal.
     */
    private fun onPermissionResult(granted: Boolean) = dispatch(Event.OnTakePicturePermissionResult(granted))

    private fun onCameraResult(success: Boolean) {
        // Only a saved picture moves the flow on; a failed or cancelled capture sends nothing.
        if (!success) {
            return
        }

        dispatch(Event.OnContinue)
    }
}
