/*
 * A view that can start a call to a given contact.
 */
package selection

interface PhoneCallView {
    fun callExecutor(contact: String)
}
