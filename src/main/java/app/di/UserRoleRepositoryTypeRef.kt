package app.di

import app.typetoken.TypeToken
import userrole.UserRoleRepository

/**
 * Captures UserRoleRepository as a type token for the lookup in OfferScreenFactory.
 */
class UserRoleRepositoryTypeRef : TypeToken<UserRoleRepository>()
