/*
 * Defines the screens and dialogs the warranty presenter opens when the user picks an action.
 */
package warranty

interface WarrantyNavigator {

  fun showWarrantyNotCompleted(offerId: Int)

  fun showSolveWarrantyDialog()

  fun showWarrantyCompleted()

  fun showNotAWarranty()
}
