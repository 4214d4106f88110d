/*
 * Binds TypeReference's type argument to UserAuthDao, shared with other separate keys.
 */
package app.di

import app.user.auth.UserAuthDao
import app.typetoken.TypeReference

class UserMenuSourceKey : TypeReference<UserAuthDao>()
