package app.download

/**
 * A file to be written into Downloads: its name, MIME type and size in bytes.
 */
data class DownloadRequest(val fileName: String, val mimeType: String, val totalBytes: Long)
