package io.bytes

import java.util.logging.Logger

/** The logger socket timeouts report to. */
internal object LoggerFactory {
    fun logger(): Logger = Logger.getLogger("okio.Okio")
}

/**
 * True for the AssertionError some Android versions throw from a socket's getsockname when the
 * socket is already closed; such errors are logged, not rethrown.
 */
internal fun isSocketAssertionError(e: AssertionError): Boolean =
    e.cause != null && e.message?.contains("getsockname failed") == true
