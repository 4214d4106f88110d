/*
 * Callback that receives each PictureReducer.Effect through onAction and returns nothing.
 */
package app.review.autoverified

import picture.PictureReducer

interface AvatarActionListener {
    fun onAction(action: PictureReducer.Effect)
}
