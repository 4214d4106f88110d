/*
 * Fetches the user from the remote fetcher and stores the result in UserStore. When the fetch
 * fails, it falls back to the stored user.
 */
package app.domain.user

import app.base.DataLoader
import app.base.loadWithoutParams
import app.common2.Logger2
import app.user.state.UserStore
import kotlinx.coroutines.coroutineScope
import ru.syneren.youfix.entity.model.User

class GetUserAndUpdateCacheUseCase(
    private val getUserRequest: UserRemoteFetcher,
    private val appCache: UserStore,
    private val loggerFactory: Logger2.LoggerFactory
) : DataLoader<User, Unit> {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun load(params: Unit): User = coroutineScope {
        try {
            getUserRequest
                .loadWithoutParams() // todo: must not use direct calls data sources when operate with repository
                .also { appCache.user = it }
        } catch (e: Throwable) {
            logger.error(e, "Error while updating user!")
            // The error is logged first. A stored user is then returned in its place, and the
            // original exception is rethrown only when the store is empty.
            appCache.user ?: throw e
        }
    }
}
