/*
 * Adds raw bytes as a multipart form part, with content type and file extension taken from what
 * the media inspector detects in the bytes; a null body adds nothing.
 */
package app.network

import app.media.MediaInspector
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

fun FormBuilder.attachFile(
    key: String,
    fileBody: ByteArray?,
    mediaInspector: MediaInspector,
    fileNameParts: List<String>
) {
    if (fileBody == null) {
        return
    }

    // The !! throws if the inspector cannot identify the bytes. Example: parts ["a","b"] give
    // filename=file_a_b_<millis>.<ext>.
    val fileInfo = mediaInspector.detectFileInfo(fileBody)!!
    val fileName =
        "filename=file_${fileNameParts.joinToString("_")}_${System.currentTimeMillis()}.${fileInfo.extension}"
    val headers = HeadersBuilder()
    headers.append(HttpHeaders.ContentType, fileInfo.mimeType)
    headers.append(HttpHeaders.ContentDisposition, fileName)
    this.append(
        key,
        fileBody,
        headers.build()
    )
}
