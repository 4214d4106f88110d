package address.usecase

import app.base.DataLoader
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

/**
 * Loads address suggestions for a partially filled address.
 */
interface GetAutocompleteAddressesUseCase : DataLoader<List<AutocompleteAddress>, AutocompleteAddress>
