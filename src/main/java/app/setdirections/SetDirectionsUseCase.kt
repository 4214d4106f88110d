/*
 * Saves executor categories, then reloads the user through the cache-updating use case and returns
 * that User.
 */
package app.setdirections

import app.base.DataLoader
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase
import ru.syneren.youfix.entity.model.User

class SetDirectionsUseCase(private val setDirectionsRequest: SetDirectionsRequest,
                           private val getUserUseCase: GetUserAndUpdateCacheUseCase
) : DataLoader<User, SetDirectionsUseCase.Params> {

    /**
     * The save completes first, so the reload sees the new categories. If the save throws, no
     * reload happens.
     */
    override suspend fun load(params: Params): User {
        setDirectionsRequest.load(params.categoryIds)
        return getUserUseCase.loadWithoutParams()
    }

    data class Params(val categoryIds: List<Int>)
}
