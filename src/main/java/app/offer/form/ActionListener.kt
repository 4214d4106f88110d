/*
 * Callback contract with a single no-argument action hook.
 */
package app.offer.form

interface ActionListener {
    fun onAction()
}
