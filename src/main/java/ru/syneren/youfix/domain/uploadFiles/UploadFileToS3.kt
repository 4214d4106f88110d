/*
 * Uploads a file's bytes as a multipart POST to the upload link's URL and returns the URL taken
 * from the response's Location header. The request params and the result pass through
 * buildRequestParams and transform unchanged, so configure builds the whole request and
 * parseResponse produces the value; these overrides plug into the ApiUseCase base.
 */
package ru.syneren.youfix.domain.uploadFiles

import app.api.request.ApiUseCase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import app.common2.Logger2 as Logger
import app.media.MediaInspector
import app.network.attachFile
import io.ktor.util.toMap
import app.upload.image.FileUploader

internal class UploadFileToS3(
    override val dependencies: ApiUseCase.Dependencies,
    private val loggerFactory: Logger.LoggerFactory,
    private val fileInfoDetector: MediaInspector
) : FileUploader,
    ApiUseCase<String, String, FileUploader.UploadRequest, FileUploader.UploadRequest>() {

    private val logger: Logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun buildRequestParams(params: FileUploader.UploadRequest) = params

    override suspend fun transform(result: String, params: FileUploader.UploadRequest) = result

    override fun configure(request: HttpRequestBuilder, params: FileUploader.UploadRequest, json: Json) {
        request.url(params.uploadLink.url)
        request.method = HttpMethod.Post
        request.body =
            io.ktor.client.request.forms.MultiPartFormDataContent(
                formData {
                    // Each property of the upload link becomes one text form field, appended
                    // before the file part.
                    params.uploadLink.properties.forEach { (key, value) ->
                        append(key, value)
                    }
                    attachFile(
                            key = "file",
                            mediaInspector = this@UploadFileToS3.fileInfoDetector,
                            fileBody = params.bytes,
                            fileNameParts = listOf(params.fileName.substringAfterLast('.', ""))
                    )
                }
            )
    }

    override suspend fun parseResponse(response: HttpResponse, params: FileUploader.UploadRequest): String {
        val location = response.headers["Location"]
        // A missing Location header counts as failure, and the exception message lists every
        // response header, so it shows what the server actually sent.
        if (location == null) {
            throw NoLocationHeaderException("Headers = " + response.headers.toMap().toString())
        } else {
            logger.debug("File uploaded successfully. URL = $location")
            return location
        }
    }

    class NoLocationHeaderException(override val message: String) : RuntimeException()
}
