package app.di

import app.user.auth.UserAuthDao
import org.kodein.type.TypeReference

/**
 * Kodein type token for UserAuthDao, the same type as other session keys.
 */
class OfferPreviewSessionKey : TypeReference<UserAuthDao>()
