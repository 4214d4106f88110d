/*
 * Fixes TypeReference to UserAuthDao; other separate key classes carry this same argument.
 */
package app.di

import app.user.auth.UserAuthDao
import app.typetoken.TypeReference

class ForceMatchSessionKey : TypeReference<UserAuthDao>()
