package app.listing

/**
 * What a paged list asks of its presenter: reload from the first page, retry after an error, and
 * load the next page when the list's end is reached.
 */
interface ProgressCallbacks {

    fun showProgress()

    fun hideProgress()

    fun clearProgress()
}
