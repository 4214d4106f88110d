package app.preferences

import app.user.auth.UserAuthDao
import app.user.state.UserStore
import userprefs.UserRoleStore

/**
 * Groups the code signature and phone numbers with the user, auth and role stores behind one
 * type.
 */
interface SessionStore : UserStore, UserAuthDao, UserRoleStore {
    /**
     * Signature of the last requested confirmation code; null once it is used or dropped.
     */
    var sig: String?

    var notFullyRegisteredUserPhoneNumber: String?

    var registeredPhoneNumbers: Set<String>
}
