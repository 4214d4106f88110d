/*
 * PLAIN marks full addresses and INDEX marks postcode-only addresses in the presenter.
 */
package address

enum class AddressKind {
    PLAIN,
    INDEX,
}
