/*
 * Sends a feedback submission (photo URLs, title and description) as an authorized API request and
 * ignores the response body. buildRequestParams wraps the params together with udidProvider.text
 * and the current access token, and transform turns a successful response into Unit.
 */
package app.feedback

import app.api.request.ApiUseCase
import app.api.request.FeedbackRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.RequestFeedbackAdd
import ru.syneren.youfix.api.model.Success
import ru.syneren.youfix.entity.enums.UserRole

class FeedbackAddUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : FeedbackRequest<Unit, FeedbackAddUseCase.Params>(), DataLoader<Unit, FeedbackAddUseCase.Params> {

    /**
     * A successful response carries nothing the caller needs, so it maps to Unit.
     */
    override suspend fun transform(result: Success, params: Params) = Unit

    /**
     * Both udidProvider.text and userAuthDao.accessToken are read each time a request is built.
     */
    override suspend fun buildRequestParams(params: Params): FeedbackRequest.Params {
        return FeedbackRequest.Params(
            RequestFeedbackAdd(params.photoUrls, params.title, params.description),
            udidProvider.text,
            authorization = userAuthDao.accessToken
        )
    }

    data class Params(
        val photoUrls: List<String>,
        val title: String,
        val description: String,
        val role: UserRole
    )
}
