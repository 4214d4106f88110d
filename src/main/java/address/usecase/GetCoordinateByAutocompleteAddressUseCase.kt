/*
 * Contract for resolving an AutocompleteAddress to a coordinate, or null.
 */
package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

interface GetCoordinateByAutocompleteAddressUseCase :
    DataLoader<Coordinate?, AutocompleteAddress>
