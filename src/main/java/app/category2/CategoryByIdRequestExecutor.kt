/*
 * Sends a category request for a single integer id, attaching the stored auth token and a device
 * id taken from the text provider. The server's success reply is discarded, so the call is used
 * only for its effect. The class is also exposed as a CategoryCountSource.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.ExecutorCategoryRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.common2.TextProvider
import ru.syneren.youfix.api.model.RequestExecutorCategory
import ru.syneren.youfix.api.model.Success

class CategoryByIdRequestExecutor(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao
) : ExecutorCategoryRequest<Unit, Int>(), CategoryCountSource {

    /**
     * Returns Unit without reading the Success result, so callers receive nothing from the
     * response body.
     */
    override suspend fun transform(
        result: Success,
        params: Int
    ) {
    }

    /**
     * The token is fetched before the request parameters are built, so a request is only assembled
     * with a token in hand.
     */
    override suspend fun buildRequestParams(params: Int): ExecutorCategoryRequest.Params {
        val token = authDao.requireToken()

        return ExecutorCategoryRequest.Params(
            body = RequestExecutorCategory(params),
            xDeviceId = udidProvider.text,
            authorization = token,
        )
    }
}
