/*
 * A view keeps the last state; default render only stores it.
 */
package app.address.creation

interface CreateAddressView {
    var state: CreateAddressState

    fun render(state: CreateAddressState) {
        this.state = state
    }
}
