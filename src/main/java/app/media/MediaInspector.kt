/*
 * Declares media lookups by Uri (MIME type, nullable size and display name) and detection of a
 * FileInfo from raw bytes.
 */
package app.media

import android.net.Uri

interface MediaInspector {
    fun getMimeType(uri: Uri): String
    fun getFileSize(uri: Uri): Long?
    fun getDisplayName(uri: Uri): String?
    fun detectFileInfo(bytes: ByteArray): FileInfo?
}
