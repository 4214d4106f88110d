/*
 * Contract whose load takes no input and yields a list of UserAddress.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UserAddress

interface GetUserAddressesUseCase : DataLoader<List<UserAddress>, Unit>
