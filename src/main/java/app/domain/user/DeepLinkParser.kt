package app.domain.user

/**
 * Resolves a link to the link it points to; null when it can't be resolved.
 */
interface DeepLinkParser {

    suspend fun parseLink(link: String): String?
}
