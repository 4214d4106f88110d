/*
 * Declares suspending operations that replace the whole user address list, read it back, or update
 * one address by id.
 */
package app.address

import ru.syneren.youfix.entity.model.UserAddress
import ru.syneren.youfix.entity.model.address.FullAddress

interface UserAddressRepository {
    suspend fun replaceAddresses(addressList: List<UserAddress>)
    suspend fun getAddresses(): List<UserAddress>
    suspend fun updateAddress(id: Int, address: FullAddress)
}
