/*
 * Asks the feedback-photo API for an upload server and maps the first returned entry to an
 * UploadFileLink. The request carries udidProvider.text and the current access token. The class
 * serves as the UploadLinkUseCase that FeedbackPhotoUploader calls before each upload.
 */
package app.feedback

import app.api.request.ApiUseCase
import app.api.request.FeedbackPhotoRequest
import app.common2.TextProvider
import app.mapping.toUploadFileLink
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.api.model.ResponseUploadServer
import ru.syneren.youfix.entity.model.UploadFileLink

class UploadLinkLoader(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : FeedbackPhotoRequest<UploadFileLink, Unit>(), UploadLinkUseCase {

    override suspend fun transform(result: ResponseUploadListFiles, params: Unit): UploadFileLink {
        // first() throws NoSuchElementException on an empty list, and the cast throws
        // ClassCastException if the entry is not a ResponseUploadServer.
        return (result.files.first() as ResponseUploadServer).toUploadFileLink()
    }

    override suspend fun buildRequestParams(params: Unit): Params {
        return Params(
            RequestFileUploadServer(1),
            udidProvider.text,
            authorization = userAuthDao.accessToken
        )
    }
}
