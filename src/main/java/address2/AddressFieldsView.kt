/*
 * Lists the screen operations for showing progress, field visibility, per-field errors and the
 * keyboard.
 */
package address2

import ru.syneren.youfix.entity.model.address.AddAddressField

interface AddressFieldsView {

    fun showProgress()

    fun showFields()

    fun hideFields()

    fun showFieldErrors(fields: List<AddAddressField>)

    fun hideErrors()

    fun showKeyboard()
}
