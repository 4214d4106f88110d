package app.user.auth

/**
 * Both fields are nullable; a null token means the user is not signed in.
 */
interface UserAuthDao {

    var email: String?
    var token: String?
}
