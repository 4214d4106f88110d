package app.di

import app.typetoken.TypeToken
import app.user.state.UserStore

/**
 * Captures UserStore as a type token for the lookup in OfferScreenFactory.
 */
class UserStoreTypeRef : TypeToken<UserStore>()
