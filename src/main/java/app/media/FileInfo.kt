/*
 * Pairs a detected MIME type with the file extension that goes with it.
 */
package app.media

data class FileInfo(
    val mimeType: String,
    val extension: String
)
