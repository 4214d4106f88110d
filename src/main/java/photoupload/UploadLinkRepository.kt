/*
 * Requests an upload server link from the API and maps the response to UploadFileLink, acting as
 * the UploadLinkProvider. The overrides are hooks of the inherited UploadServerRequest flow:
 * buildRequestParams forms the request and transform reads the result.
 */
package photoupload

import app.api.request.ApiUseCase
import app.api.request.UploadServerRequest
import app.common2.TextProvider
import app.mapping.toUploadFileLink
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.entity.model.UploadFileLink

internal class UploadLinkRepository(override val dependencies: ApiUseCase.Dependencies,
                                    private val udidProvider: TextProvider,
                                    private val userAuthDao: UserAuthDao) : UploadServerRequest<UploadFileLink, Unit>(), UploadLinkProvider {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun transform(result: ResponseUploadListFiles, params: Unit): UploadFileLink {
        // Only the first file entry is used; an empty list fails here.
        return result.files.first().toUploadFileLink()
    }

    /**
     * Built on each call, so the device id and token are the current ones.
     */
    override suspend fun buildRequestParams(params: Unit): UploadServerParams =
            UploadServerParams(RequestFileUploadServer(1), udidProvider.text, userAuthDao.requireToken())

}
