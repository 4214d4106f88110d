package app.listing

/**
 * What a paged list's view asks of its paging: refresh by pull (showProgress), retry after an
 * error (hideProgress), and load the next page when the list's bottom is reached (clearProgress).
 */
interface ProgressCallbacks {
    fun showProgress()
    fun hideProgress()
    fun clearProgress()
}
