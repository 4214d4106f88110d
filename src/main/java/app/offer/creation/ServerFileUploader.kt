/*
 * Requests a single upload slot from the photo upload endpoint using the current token, and
 * returns the first returned file as an UploadFileLink. It needs no input, matching
 * OfferFileUploadContract.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.UploadPhotosUseCase
import app.mapping.toUploadFileLink
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.entity.model.UploadFileLink

internal class ServerFileUploader(
    dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
) : UploadPhotosUseCase<UploadFileLink, Unit>(), OfferFileUploadContract {

    override val dependencies: ApiUseCase.Dependencies = dependencies

    override suspend fun transform(
        result: ResponseUploadListFiles,
        params: Unit
    ): UploadFileLink {
        // With count = 1 requested, only the first file matters; an empty files list makes first()
        // throw NoSuchElementException.
        return result
            .files
            .first()
            .toUploadFileLink()
    }

    override suspend fun buildRequestParams(params: Unit): UploadPhotosUseCase.Params {
        return UploadPhotosUseCase.Params(
            body = RequestFileUploadServer(count = 1),
            userAuthDao.requireToken(),
        )
    }
}
