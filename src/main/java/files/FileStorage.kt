package files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * Names local copies of picked content: one uri always gives the same file name, with the
 * extension of its content type when the resolver knows it.
 */
class FileStorage(private val context: Context) {

    fun nameFor(uri: Uri): String {
        val base = Integer.toHexString(uri.toString().hashCode())
        val extension = context.contentResolver.getType(uri)
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        return if (extension == null) base else "$base.$extension"
    }
}
