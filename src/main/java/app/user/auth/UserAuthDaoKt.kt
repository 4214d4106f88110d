package app.user.auth

fun UserAuthDao.isUserAuthorized() = token != null

/**
 * Throws IllegalArgumentException when the token is null instead of returning an empty value.
 */
fun UserAuthDao.requireToken(): String = requireNotNull(token)
