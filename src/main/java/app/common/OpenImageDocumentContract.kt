/*
 * Activity-result contract that opens the system document picker for one image and returns its Uri
 * with read permission requested.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

internal class OpenImageDocumentContract : ActivityResultContract<Unit, Uri?>() {

    override fun createIntent(context: Context, input: Unit): Intent = Intent().apply {
        type = "image/*"
        action = Intent.ACTION_OPEN_DOCUMENT
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick or a missing result intent both give null.
        return if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
    }

    /**
     * Returning null means there is no shortcut result, so launching always opens the picker.
     */
    override fun getSynchronousResult(context: Context, input: Unit): ActivityResultContract.SynchronousResult<Uri?>? {
        return null
    }
}
