/*
 * Navigation callback the removed-photos view model uses to go back.
 */
package ui.removedphotos

interface RemovedPhotosRouter {
    fun navigateBack()
}
