/*
 * Captures UserAuthDao as a type token for the auth DAO lookup in DetailFactory.
 */
package app.di

import app.typetoken.TypeToken
import app.user.auth.UserAuthDao

class DetailUserAuthDaoTypeRef : TypeToken<UserAuthDao>()
