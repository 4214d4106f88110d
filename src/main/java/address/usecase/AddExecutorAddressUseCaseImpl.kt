/*
 * Sends an address through the injected AddressTransform, then writes the returned address into
 * UserAddressRepository keyed by its id and returns it.
 */
package address.usecase

import app.address.UserAddressRepository
import ru.syneren.youfix.entity.model.address.FullAddress

class AddExecutorAddressUseCaseImpl(
    private val setUserAddressUseCase: AddressTransform,
    private val addressDao: UserAddressRepository
) : AddAndCacheExecutorAddressUseCase {

    override suspend fun load(input: FullAddress) = setUserAddressUseCase.load(input).run {
        addressDao.updateAddress(
            requireNotNull(id).toInt(),
            this
        )
        this
    }
}
