package app.address.creation

interface CreateAddressView {
    /**
     * Returns the state currently shown by the view.
     */
    fun getState(): CreateAddressState

    fun render(state: CreateAddressState)
}
