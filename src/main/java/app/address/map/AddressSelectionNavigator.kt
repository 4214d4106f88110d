/*
 * Lets the map address presenter close its screen once an address is stored.
 */
package app.address.map

interface AddressSelectionNavigator {

    fun finish()
}
