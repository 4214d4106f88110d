package app.profile

import android.net.Uri

/**
 * View state of the profile editing screen.
 */
interface View {

    var avatarUri: Uri?

    var firstName: Name

    var lastName: Name

    var isSaveAllowed: Boolean

    var isLoadingShowed: Boolean

    var categories: Categories

    var phoneNumber: String?

    var email: String?
}
