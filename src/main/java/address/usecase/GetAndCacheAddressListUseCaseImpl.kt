/*
 * Loads the user's addresses through GetUserAddressesUseCase and replaces the stored copy with
 * them; on failure the stored list is returned if isCacheConditions accepts the error, else the
 * error is rethrown.
 */
package address.usecase

import app.address.UserAddressRepository
import app.base.loadWithoutParams
import app.common2.Logger2
import ru.syneren.youfix.entity.model.UserAddress
import java.util.concurrent.CancellationException

class GetAndCacheAddressListUseCaseImpl(
    private val getAddressListUseCase: GetUserAddressesUseCase,
    private val addressDao: UserAddressRepository,
    loggerFactory: Logger2.LoggerFactory,
    /**
     * [true] - попытаться загрузить адреса из бд.
     */
    private val isCacheConditions: (Throwable) -> Boolean,
) : GetAndCacheAddressListUseCase {

    private val log by lazy { loggerFactory.forClass(this::class) }

    @Suppress("RethrowCaughtException")
    override suspend fun load(params: Unit): List<UserAddress> {
        return try {
            val result = getAddressListUseCase.loadWithoutParams()
            addressDao.replaceAddresses(result)
            result
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            log.error(ex)
            // Stored addresses are read only here, after the remote load has failed.
            if (isCacheConditions(ex)) {
                addressDao.getAddresses()
            } else {
                throw ex
            }
        }
    }
}
