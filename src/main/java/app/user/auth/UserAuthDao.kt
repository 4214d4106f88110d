package app.user.auth

/**
 * Both fields are nullable; a null access token means the user is not signed in.
 */
interface UserAuthDao {

    var accessToken: String?
    var refreshToken: String?
}
