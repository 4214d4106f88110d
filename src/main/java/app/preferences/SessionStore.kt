package app.preferences

import app.user.auth.UserAuthDao
import app.user.state.UserStore
import userprefs.UserRoleStore

/**
 * Groups token, refresh token and scope persistence with the user, auth and role stores behind one
 * type.
 */
interface SessionStore : UserStore, UserAuthDao, UserRoleStore {

    val sessionToken: String

    /**
     * The argument is nullable, so callers may pass null.
     */
    fun saveSessionToken(newValue: String?)

    fun saveRefreshToken(newValue: String?)

    fun saveScopes(newValue: Set<String>)

    val refreshToken: String

    val scopes: Set<String>
}
