/*
 * Supplies one optional count, choosing its source by whether an access token is present.
 */
package app.offers

import app.base.loadWithoutParams
import app.common2.Logger2
import app.domain.user.GetOffersLaunchConfigUseCase
import app.user.auth.UserAuthDao
import java.util.concurrent.CancellationException

/**
 * Для авторизованного пользователя берёт сохранённое значение, иначе — из конфигурации запуска;
 * при ошибке возвращает null.
 */
class GetRespondsLargeAmount(
    private val respondsLargeAmountDao: ValueHolder,
    private val offersLaunchConfigUseCase: GetOffersLaunchConfigUseCase,
    private val authDao: UserAuthDao,
    loggerFactory: Logger2.LoggerFactory
) {
    /**
     * The logger is built lazily on first use, so constructing the class never touches the logger
     * factory.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    suspend fun count(): Int? {
        return if (authDao.accessToken != null) {
            // A signed-in user triggers no config load; the held value is returned directly.
            respondsLargeAmountDao.value
        } else {
            try {
                offersLaunchConfigUseCase.loadWithoutParams().highConcurrencyRespondsCount
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
                null
            }
        }
    }
}
