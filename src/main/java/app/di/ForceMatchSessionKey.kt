package app.di

import app.user.auth.UserAuthDao
import org.kodein.type.TypeReference

/**
 * Kodein type token for UserAuthDao; identical in type to other UserAuthDao keys.
 */
class ForceMatchSessionKey : TypeReference<UserAuthDao>()
