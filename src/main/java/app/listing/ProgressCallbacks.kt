package app.listing

/**
 * What a paged list's view asks of its paging: refresh by pull, retry after an error, and load the
 * next page when the list's bottom is reached.
 */
interface ProgressCallbacks {
    fun onRefresh()
    fun onTryLoadAgainClick()
    fun onListBottomReached()
}
