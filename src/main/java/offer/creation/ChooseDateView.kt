/*
 * Receives picker bounds and default day to show a date chooser.
 */
package offer.creation

interface ChooseDateView {

    fun showChooseDate(params: ChooseDateParams)
}
