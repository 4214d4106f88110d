// File uploads of the stub backend (offer and warranty photos; the profile and creation endpoints hand out
// their own links): the endpoints that hand out upload links (ResponseUploadListFiles:
// a URL on this server and the form fields to post with the file), the upload target itself (a multipart
// post; the file part is kept in "files" and its address comes back in the Location header) and the files
// served back from that address.
package stubs.backend

import java.util.Base64
import java.util.UUID

fun StubBackend.uploadRoutes() {
    for (path in listOf("/offers/photos", "/offers/warranty/photo")) {
        route("POST", path) { req -> authorized(req) { json(shape("ResponseUploadListFiles", obj("files" to (1..(req.obj().intAt("count") ?: 1)).map { uploadLink(path) }))) } }
    }
    route("POST", "/uploads") { req ->
        val (fields, file) = multipart(req)
        val key = fields["key"] ?: return@route error(400, 400, "key is required")
        if (collection("upload_links")[key] == null) return@route error(403, 403, "Unknown upload key")
        collection("files")[key] = obj("key" to key, "content_type" to fields["Content-Type"], "data" to Base64.getEncoder().encodeToString(file ?: ByteArray(0)))
        StubBackend.Response(201, headers = mapOf("Location" to "$url/files/$key"))
    }
    route("GET", "/files/(.+)") { req ->
        val file = collection("files")[req.groups[0]] ?: return@route error(404, 404, "No file")
        StubBackend.Response(200, contentType = file.strAt("content_type") ?: "application/octet-stream", bytes = Base64.getDecoder().decode(file.strAt("data")))
    }
}

fun StubBackend.uploadLink(purpose: String, name: String? = null): kotlinx.serialization.json.JsonObject {
    val key = purpose.trim('/').replace('/', '-') + "/" + UUID.randomUUID() + (name?.let { "-$it" } ?: "")
    collection("upload_links")[key] = obj("key" to key, "purpose" to purpose)
    return obj("url" to "$url/uploads", "properties" to mapOf("key" to key), "expire_at" to now())
}

/** The text fields and the file part of a multipart/form-data body. */
private fun multipart(req: StubBackend.Request): Pair<Map<String, String>, ByteArray?> {
    val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap<String, String>() to null
    val text = String(req.raw, Charsets.ISO_8859_1)
    val fields = mutableMapOf<String, String>()
    var file: ByteArray? = null
    for (part in text.split("--$boundary").drop(1).dropLast(1)) {
        val head = part.substringBefore("\r\n\r\n")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val name = Regex("\\bname=\"?([^\";\r\n]*)\"?").find(head)?.groupValues?.get(1)
        if (head.contains("filename") || name == "file") {
            file = content.toByteArray(Charsets.ISO_8859_1)
            Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(head)?.let { fields["Content-Type"] = it.groupValues[1] }
        } else if (name != null) fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }
    return fields to file
}
