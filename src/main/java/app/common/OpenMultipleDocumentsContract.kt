/*
 * Activity-result contract that opens the document picker limited to the MIME types passed as
 * input, returning the chosen Uri or null.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

internal class OpenMultipleDocumentsContract : ActivityResultContract<List<String>, Uri?>() {
    override fun createIntent(context: Context, input: List<String>): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, input.toTypedArray())
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Only intent.data is read, so the result holds a single Uri.
        return if (intent == null || resultCode != Activity.RESULT_OK) null else {
            intent.data
        }
    }
}
