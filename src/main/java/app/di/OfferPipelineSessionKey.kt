/*
 * Fixes TypeReference to UserAuthDao, the same argument as several other key classes.
 */
package app.di

import app.user.auth.UserAuthDao
import app.typetoken.TypeReference

class OfferPipelineSessionKey : TypeReference<UserAuthDao>()
