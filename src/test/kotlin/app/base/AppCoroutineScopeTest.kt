/*
 * Launches two children of an AppCoroutineScope, one plain and one that carries
 * SkipGlobalCancellation in its context. It then cancels the scope's children, passing that
 * element, and expects only the plain job to be cancelled. Both jobs only await cancellation, so
 * nothing but a cancel can end them.
 */
package app.base

import app.common2.Logger2
import kotlin.reflect.KClass
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The global cancel the sign-out, deleted-account and blocked-user handlers start. */
class AppCoroutineScopeTest {
    private val scope = AppCoroutineScope(object : Logger2.LoggerFactory {
        // Any call throws, so the scope must not fetch a logger while it launches or cancels here.
        override fun forTag(tag: String): Logger2 = error("unused")
        override fun forClass(forClass: KClass<*>): Logger2 = error("unused")
    })

    @Test
    fun `a global cancel stops the app's work but not the work marked to skip it`() {
        val work = scope.launch { awaitCancellation() }
        val kept = (scope + AppCoroutineScope.CancellationElement.SkipGlobalCancellation).launch { awaitCancellation() }
        scope.cancelChildren(AppCoroutineScope.CancellationElement.SkipGlobalCancellation)
        assertTrue(work.isCancelled)
        assertFalse(kept.isCancelled)
        kept.cancel()
    }
}
