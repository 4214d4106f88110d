package app.address.creation

/**
 * What the address creation screen shows besides its state: that nothing was found for the index.
 */
interface CreateAddressViewMethods {
    fun onNotFound()
}
