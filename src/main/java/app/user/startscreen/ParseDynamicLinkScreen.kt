/*
 * Maps a dynamic link to a StartScreen. DeepLinkParser resolves the link, then the path's first
 * and last segments are read as action and screen. Only an "open" action with a known screen name
 * picks a non-default screen. An unresolved link, any other action, an unknown name or any
 * exception all give OFFER_SEARCH.
 */
package app.user.startscreen

import app.common2.Logger2
import app.domain.user.DeepLinkParser
import java.net.URI

class ParseDynamicLinkScreen(
    private val resolveDynamicLink: DeepLinkParser,
    private val loggerFactory: Logger2.LoggerFactory
) {
    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * For example, the path /open/current_tasks_client gives ("open", "current_tasks_client") and
     * so CLIENT_TASKS. A one-segment path /open gives ("open", "open"), which falls to
     * OFFER_SEARCH.
     */
    suspend fun parseLink(link: String): StartScreen = runCatching {
        resolveDynamicLink.parseLink(link)?.let { deepLink ->
            val actionScreenPair = URI.create(deepLink).path.removePrefix("/")
                .split("/")
                .let { it.firstOrNull() to it.lastOrNull() }
                .also { (action, screen) ->
                    logger.debug("DeepLink action = $action, screen = $screen")
                }
            actionScreenPair
        } ?: (null to null)
    }.getOrElse {
        // A failure logs the error and falls back to the all-tasks pair, which also maps to
        // OFFER_SEARCH.
        logger.error(it, "Unable to parse $link as deepLink! Use default value.")
        "open" to "all_tasks_screen"
    }.let { (action, screen) ->
        if (action == "open") {
            // A null screen, from an unresolved link, falls to the else branch.
            when (screen) {
                "all_tasks_screen" -> StartScreen.OFFER_SEARCH
                "current_tasks_executor" -> StartScreen.EXECUTOR_TASKS
                "current_tasks_client" -> StartScreen.CLIENT_TASKS
                "search_screen" -> StartScreen.CREATE_OFFER
                else -> StartScreen.OFFER_SEARCH
            }
        } else {
            StartScreen.OFFER_SEARCH
        }
    }
}
