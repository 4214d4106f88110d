package app.di

import app.typetoken.TypeToken
import userprefs.UserRoleStore

/**
 * Captures UserRoleStore as a type token for the lookup in OfferScreenFactory.
 */
class UserRoleStoreTypeRef : TypeToken<UserRoleStore>()
