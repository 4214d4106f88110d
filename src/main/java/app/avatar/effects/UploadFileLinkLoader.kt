/*
 * Requests an upload slot from the server and returns the first file entry as an UploadFileLink.
 * The UploadFilesRequest base drives the call: buildRequestParams supplies the body and headers,
 * and transform maps the response.
 */
package app.avatar.effects

import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.common2.TextProvider
import app.mapping.toUploadFileLink
import app.api.request.ApiUseCase
import app.api.request.UploadFilesRequest
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.entity.model.UploadFileLink

class UploadFileLinkLoader(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : UploadFilesRequest<UploadFileLink, Unit>(), UploadFileLinkSource {

    override suspend fun transform(result: ResponseUploadListFiles, params: Unit): UploadFileLink {
        // first() throws NoSuchElementException if the response lists no files, and any entries
        // after the first are dropped.
        return result.files.first().toUploadFileLink()
    }

    override suspend fun buildRequestParams(params: Unit): UploadFilesRequest.UploadFilesParams {
        // Each request reads the current device id and auth token, so changes between calls are
        // picked up.
        return UploadFilesRequest.UploadFilesParams(
            body = RequestFileUploadServer(1),
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }

    override fun dependencies(): ApiUseCase.Dependencies = dependencies
}
