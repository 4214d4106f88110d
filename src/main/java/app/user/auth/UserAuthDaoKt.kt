/*
 * Checks sign-in state and reads the access token, failing when it is null.
 */
package app.user.auth

fun UserAuthDao.isUserAuthorized() = accessToken != null

fun UserAuthDao.requireToken(): String = requireNotNull(accessToken)
