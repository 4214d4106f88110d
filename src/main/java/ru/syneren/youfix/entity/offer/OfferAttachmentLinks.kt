package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable

@Serializable
sealed class OfferAttachmentLinks {
    abstract val uri: String?
    abstract val url: String?

    // attachment that has only a remote url
    @Serializable
    data class Synced(override val url: String) : OfferAttachmentLinks() {
        override val uri: String? get() = null
    }

    // attachment that has a local uri and possibly a remote url
    @Serializable
    data class New(override val uri: String, override val url: String?) : OfferAttachmentLinks()

    companion object {
        /**
         * A non-null uri always gives New, even when url is also set; Synced only when url stands
         * alone.
         */
        fun create(url: String?, uri: String?): OfferAttachmentLinks? {
            if (url != null && uri == null) {
                return Synced(url)
            } else if (uri != null) {
                return New(uri, url)
            }
            // Both null means no attachment, so callers receive null.
            return null
        }
    }
}
