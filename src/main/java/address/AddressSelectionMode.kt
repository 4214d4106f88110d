/*
 * Two address selection modes, INDEX and MAP, as plain enum constants.
 */
package address

enum class AddressSelectionMode {
    INDEX,
    MAP,
}
