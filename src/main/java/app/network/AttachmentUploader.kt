package app.network

import app.media.MediaInspector

/**
 * Adds a file part only when a body is present; a null body adds nothing.
 */
fun li.a_2.attachFile(
    key: String,
    fileBody: ByteArray?,
    mediaInspector: MediaInspector,
    fileNameParts: List<String>
) {
    if (fileBody == null) {
        return
    }

    val fileInfo = mediaInspector.detectFileInfo(fileBody)
    val fileName =
        "filename=file_${wj.r_2.S(fileNameParts).joinToString("_")}_${System.currentTimeMillis()}.${fileInfo.extension}"
    val headers = oi.l_2()
    headers.a(oi.o_2.i(), fileInfo.mimeType)
    headers.a(oi.o_2.g(), fileName)
    this.b(
        key,
        fileBody,
        headers.r()
    )
}
