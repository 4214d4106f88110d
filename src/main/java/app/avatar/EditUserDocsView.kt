package app.avatar

/** View state of the documents editing screen: the avatar and the three document fields. */
interface EditUserDocsView {
    var avatar: Avatar
    var curp: String?
    var firstName: String?
    var lastName: String?

    /** The avatar as shown: its address, whether it is still loading, and whether it can be removed. */
    data class Avatar(val url: String?, val isLoadingShowed: Boolean, val isRemovable: Boolean)
}
