/*
 * Receives the three address-input user actions: submit, back and clear.
 */
package addressinput

interface AddressInputListener {
    fun onSubmit()
    fun onBack()
    fun onClear()
}
