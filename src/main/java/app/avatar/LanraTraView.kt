package app.avatar

import avatarupload.AvatarReducer
import picture.PictureReducer

/** View methods of the documents editing screen: the picture picker's effects and the fields' errors. */
interface LanraTraView {
    fun showSortOrder(effect: PictureReducer.Effect)

    fun showDocuments(errors: Set<AvatarReducer.Field>)
}
