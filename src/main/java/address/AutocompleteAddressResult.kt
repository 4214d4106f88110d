/*
 * A result slot that carries an autocomplete address, or null.
 */
package address

import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import view.TakeSlot

class AutocompleteAddressResult : TakeSlot<AutocompleteAddress?>()
