/*
 * Exposes a mutable steps value for whatever owns the input flow.
 */
package addressinput

interface AddressInputStateHolder {
    var steps: Steps
}
