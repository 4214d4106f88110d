/*
 * Callbacks the warranty presenter uses to set the comment and report saving.
 */
package warranty

interface WarrantyView {

    fun showCommentChanged()

    fun showSaveSuccess()

    fun showSaveError()

    fun setCommentText(text: String)

}
