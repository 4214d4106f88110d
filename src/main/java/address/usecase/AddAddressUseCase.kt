/*
 * Contract whose load takes a FullAddress and yields a FullAddress.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.address.FullAddress

interface AddAddressUseCase : DataLoader<FullAddress, FullAddress>
