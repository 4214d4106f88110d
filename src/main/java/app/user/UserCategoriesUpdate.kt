/*
 * Sends the chosen category ids and an optional address id, with the stored auth token, through
 * the executor draft request. The caller only learns whether the call completed.
 */
package app.user

import app.api.request.ApiUseCase
import app.api.request.ExecutorDraftRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestUserCategoriesAddress
import ru.syneren.youfix.api.model.Success

class UserCategoriesUpdate(
    override val dependencies: ApiUseCase.Dependencies,
    private val authDao: UserAuthDao
) : ExecutorDraftRequest<Unit, UserCategoriesUpdate.Params>() {

    /**
     * The Success body is discarded, so the result is Unit.
     */
    override suspend fun transform(result: Success, params: Params) = Unit

    override suspend fun buildRequestParams(params: Params) =
        ExecutorDraftRequest.Params(
            body = RequestUserCategoriesAddress(
                categoryIds = params.categoriesIds,
                addressId = params.addressId
            ),
            authorization = authDao.requireToken()
        )

    /**
     * A null addressId is passed into the request body unchanged.
     */
    data class Params(
        val addressId: Int?,
        val categoriesIds: List<Int>
    )
}
