/*
 * Declares a DataLoader specialization whose two type arguments are both FullAddress.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.address.FullAddress

interface AddressTransform : DataLoader<FullAddress, FullAddress>
