/*
 * Contract whose load takes a String and yields a FullAddress.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.address.FullAddress

interface AddressTitleUseCase : DataLoader<FullAddress, String>
