package app.category2

import app.api.request.ApiUseCase
import app.api.request.ExecutorCategoryRequest
import app.user.auth.UserAuthDao
import auth.requireToken
import app.common2.TextProvider
import ru.syneren.youfix.api.model.RequestExecutorCategory
import ru.syneren.youfix.api.model.Success

class CategoryByIdRequestExecutor(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val authDao: UserAuthDao
) : ExecutorCategoryRequest(), CategoryCountSource {

    /**
     * The body is empty, so this executor adds no extra handling of the response.
     */
    override suspend fun handleResponse(
        result: Success,
        params: Int
    ) {
    }

    override suspend fun createRequest(params: Int): ExecutorCategoryParams {
        // Fails when no auth token is stored, so an unauthenticated user never sends this request.
        val token = authDao.requireToken()

        return ExecutorCategoryParams(
            requestParams = RequestExecutorCategory(params),
            deviceId = udidProvider.text,
            token = token,
        )
    }
}
