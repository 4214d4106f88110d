/*
 * Captures UserAuthDao as a type token for the UserAuthDao lookup in OfferSummaryFactory2.
 */
package app.di

import app.typetoken.TypeToken
import app.user.auth.UserAuthDao

class AttachmentUserAuthDaoTypeRef : TypeToken<UserAuthDao>()
