/*
 * Requests an upload link for one named file from the offer file upload endpoint.
 * buildRequestParams wraps the file name together with the device id and token, and transform maps
 * the response to an UploadFileLink.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.OfferFileUploadRequest
import app.common2.TextProvider
import app.mapping.toUploadFileLink
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestOfferFileUpload
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.entity.model.UploadFileLink

class OfferFileUploader(
    dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : OfferFileUploadRequest<UploadFileLink, String>(), UploadLinkUseCase {

    override val dependencies: ApiUseCase.Dependencies = dependencies

    override suspend fun transform(result: ResponseUploadListFiles, params: String): UploadFileLink {
        // Only the first returned file is used, and first() throws NoSuchElementException if the
        // list is empty.
        return result
            .files
            .first()
            .toUploadFileLink()
    }

    override suspend fun buildRequestParams(params: String): OfferFileUploadRequest.Params {
        // The String params is the file name sent in the request body.
        return OfferFileUploadRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            body = RequestOfferFileUpload(filename = params)
        )
    }
}
