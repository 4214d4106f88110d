/*
 * Derives file details from URIs and raw bytes: an extension from a content type or path, size and
 * display name from the provider's openable columns, and a MIME type guessed from leading bytes.
 * Each lookup falls back to a default instead of failing: an empty string, null, a fixed name, or
 * a wildcard type with jpg.
 */
package app.media2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import app.media.FileInfo
import app.media.MediaInspector
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URLConnection

internal class MediaInfoResolver(
    private val context: Context,
) : MediaInspector {

    /**
     * Returns an extension, not a MIME type. Content URIs map their resolver type to an extension,
     * and other URIs read it from the path; either miss gives an empty string.
     */
    override fun getMimeType(uri: Uri): String {
        val type: String? =
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            } else {
                // Rebuilding a file URI from the path lets getFileExtensionFromUrl read, for
                // example, /x/photo.png as png.
                uri.path?.let { pathString ->
                    File(pathString).toUri().toString()
                        .let(MimeTypeMap::getFileExtensionFromUrl)
                }
            }

        return type.orEmpty()
    }

    /**
     * Reads SIZE from the first row; no cursor, no rows or a null size all give null.
     */
    override fun getFileSize(uri: Uri): Long? {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val indexOfSize = cursor.getColumnIndex(OpenableColumns.SIZE)
                return if (!cursor.isNull(indexOfSize)) {
                    cursor.getLong(indexOfSize)
                } else null
            }
        }
        return null
    }

    override fun getDisplayName(uri: Uri): String {
        var name: String? = null

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val indexOfName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (!cursor.isNull(indexOfName)) {
                        name = cursor.getString(indexOfName)
                    }
                }
            }
        }

        // Non-content URIs, and rows without a name, fall back to the text after the last slash,
        // so /docs/a.pdf gives a.pdf; a path with no slash ends at the fixed default.
        if (name === null) {
            name = uri.path?.let { path ->
                val cut = path.lastIndexOf('/')
                if (cut == -1) null else path.substring(cut + 1)
            }
        }

        return name ?: "undefined_name"
    }

    override fun detectFileInfo(bytes: ByteArray): FileInfo {
        // guessContentTypeFromStream inspects the leading bytes, so unrecognised content gives a
        // wildcard type with a jpg extension.
        val mimeType = URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes))
        val fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return FileInfo(mimeType = mimeType ?: "*/*", extension = fileExtension ?: "jpg")
    }
}
