package app.di

import app.typetoken.TypeToken
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments

/**
 * Captures UploadAttachments as a generic type token for DI lookups.
 */
class UploadAttachmentsTypeRef : TypeToken<UploadAttachments>()
