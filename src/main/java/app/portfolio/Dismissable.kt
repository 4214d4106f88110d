/*
 * Contract for an object that can be closed by one call.
 */
package app.portfolio

interface Dismissable {
    fun dismiss()
}
