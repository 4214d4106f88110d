package app.data.localoffer

import androidx.room.Dao
import app.address.UserAddressRepository

/**
 * Room DAO of the user's saved addresses (table DbAddress): the UserAddressRepository that MainDb hands out.
 */
@Dao
interface AddressStore : UserAddressRepository
