/*
 * Resolves a Firebase Dynamic Link to the link it points to, suspending until the Firebase task
 * reports success or failure. The result is null when the string cannot be parsed, when no data
 * comes back, or when the lookup fails. Failures are logged, not thrown.
 */
package dynamiclink

import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.common2.Logger2.LoggerFactory
import app.domain.user.DeepLinkParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DynamicLinkResolver(loggerFactory: LoggerFactory) : DeepLinkParser {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun parseLink(link: String): String? = suspendCoroutine { continuation ->
        val dynamicLinkUri = try {
            Uri.parse(link)
        } catch (error: Throwable) {
            logger.debug("Unable to parse the dynamic link as URI ($link)")
            // Returning right after resuming is required; otherwise the Firebase call would still
            // run and resume the continuation a second time, which throws IllegalStateException.
            continuation.resume(null)
            return@suspendCoroutine
        }

        FirebaseDynamicLinks.getInstance().getDynamicLink(dynamicLinkUri)
            .addOnSuccessListener { data: PendingDynamicLinkData? ->
                val targetLink = data?.link?.toString()
                logger.debug("Receive a link = $targetLink by the dynamic link = $link")
                // data can be null, in which case null is returned.
                continuation.resume(targetLink)
            }.addOnFailureListener { error: Exception ->
                logger.error(error, "Unable to receive link by the dynamic link = $link")
                continuation.resume(null)
            }
    }
}
