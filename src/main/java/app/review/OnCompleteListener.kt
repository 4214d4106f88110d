/*
 * No-argument callback that signals completion through onComplete.
 */
package app.review

interface OnCompleteListener {
    fun onComplete()
}
