/*
 * Callbacks for an empty result, an error resource id, and hiding loading.
 */
package offersearch2

interface OffersSearchCallbacks {
    fun showEmpty()
    fun showError(errorRes: Int)
    fun hideLoading()
}
