package app.domain.user

/**
 * Turns a possibly null link into a screen identifier string.
 */
interface DeepLinkParser {

    suspend fun parseLink(link: String?): String
}
