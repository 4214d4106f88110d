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
        ExecutorCategoriesRequest(), DataLoader<Unit, List<Int>> {

    /**
     * The selected category ids are sent together with the device text and the auth token;
     * requireToken is called for every request.
     */
    override suspend fun buildRequest(params: List<Int>) =
        Params(RequestExecutorCategories(params), udidProvider.getText(), userAuthDao.requireToken())

    /**
     * The response is ignored; SetDirectionsUseCase reloads the user afterwards.
     */
    override suspend fun handleResponse(remoteResult: ResponseCategories, params: List<Int>) {

    }
}
