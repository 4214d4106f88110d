/*
 * Value holder for a file's name, MIME type and content length.
 */
package downloads

data class FileData(val fileName: String, val mimeType: String, val contentLength: Long)
