/*
 * Contract for loading the user's address list with no parameters.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UserAddress

interface GetAndCacheAddressListUseCase : DataLoader<List<UserAddress>, Unit>
