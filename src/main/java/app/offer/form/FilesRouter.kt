/*
 * Router callbacks for file-limit and oversize-file notices.
 */
package app.offer.form

interface FilesRouter {
    fun notifyFilesLimitReached()
    fun showFileTooLarge(maxSize: Long)
}
