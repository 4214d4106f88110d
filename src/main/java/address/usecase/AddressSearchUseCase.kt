/*
 * Contract resolving Params, a coordinate plus a post-code-required flag, into a FullAddress or
 * null.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.FullAddress

interface AddressSearchUseCase : DataLoader<FullAddress?, AddressSearchUseCase.Params> {
    data class Params(
        val coordinate: Coordinate,
        val isPostCodeRequired: Boolean
    )
}
