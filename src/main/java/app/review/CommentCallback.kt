/*
 * Single-method callback that receives a comment's new text whenever it changes.
 */
package app.review

interface CommentCallback {
    fun onCommentChanged(comment: String)
}
