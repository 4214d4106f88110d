/*
 * Sends the chosen category ids to the executor categories endpoint and exposes that call as a
 * DataLoader. load runs the inherited invoke with the ids. Request params wrap the ids with the
 * device text and the auth token.
 */
package app.setdirections

import app.api.request.ApiUseCase
import app.api.request.ExecutorCategoriesRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestExecutorCategories
import ru.syneren.youfix.api.model.ResponseCategories

class SetDirectionsRequest(override val dependencies: ApiUseCase.Dependencies, private val udidProvider: TextProvider, private val userAuthDao: UserAuthDao) :
        ExecutorCategoriesRequest<Unit, List<Int>>(), DataLoader<Unit, List<Int>> {
    override suspend fun load(params: List<Int>) = invoke(params)


    /**
     * The token is fetched through userAuthDao on every build, not cached here.
     */
    override suspend fun buildRequestParams(params: List<Int>) =
        Params(RequestExecutorCategories(params), udidProvider.text, userAuthDao.requireToken())

    /**
     * Returns Unit, so callers learn only that the call finished without throwing.
     */
    override suspend fun transform(result: ResponseCategories, params: List<Int>) {

    }
}
