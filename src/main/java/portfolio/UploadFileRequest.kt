/*
 * Asks the portfolio photo upload endpoint for an upload link for exactly one file, sending count
 * 1 with the device id and auth token.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioPhotoUpload
import app.common2.TextProvider
import app.mapping.toUploadFileLink
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles
import ru.syneren.youfix.entity.model.UploadFileLink

internal class UploadFileRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : PortfolioPhotoUpload<UploadFileLink, Unit>(), UploadFileUseCase {

    override suspend fun transform(result: ResponseUploadListFiles, params: Unit): UploadFileLink {
        // Only the first entry of files is used, and first() throws NoSuchElementException if the
        // list comes back empty.
        return result.files.first().toUploadFileLink()
    }

    override suspend fun buildRequestParams(params: Unit): Params = Params(
        body = RequestFileUploadServer(count = 1),
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
    )
}
