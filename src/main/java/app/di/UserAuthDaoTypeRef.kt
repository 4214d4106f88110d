package app.di

import app.typetoken.TypeToken
import app.user.auth.UserAuthDao

/**
 * Captures UserAuthDao as a type token for the auth DAO lookup in OfferScreenFactory.
 */
class UserAuthDaoTypeRef : TypeToken<UserAuthDao>()
