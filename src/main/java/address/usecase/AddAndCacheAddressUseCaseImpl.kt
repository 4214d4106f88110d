/*
 * Adds an address through AddAddressUseCase, then stores the returned address in
 * UserAddressRepository under its id before returning it.
 */
package address.usecase

import app.address.UserAddressRepository
import ru.syneren.youfix.entity.model.address.FullAddress

class AddAndCacheAddressUseCaseImpl(
    private val addAddressUseCase: AddAddressUseCase,
    private val addressDao: UserAddressRepository
) : AddAndCacheAddressUseCase {

    override suspend fun load(input: FullAddress): FullAddress {
        val address = addAddressUseCase.load(input)
        // A reply without an id throws IllegalArgumentException here, so nothing is stored.
        addressDao.updateAddress(requireNotNull(address.id).toInt(), address)
        return address
    }
}
