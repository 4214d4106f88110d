/*
 * Enforces a socket timeout by closing the socket when the timer fires, which makes reads and
 * writes blocked on it fail. The error reported is a SocketTimeoutException that keeps the
 * triggering cause.
 */
package io.bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

private class SocketAsyncTimeout internal constructor(private val socket: Socket) : AsyncTimeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            LoggerFactory.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only assertion errors that isSocketAssertionError accepts are logged and swallowed.
            // Any other assertion error is rethrown.
            if (!isSocketAssertionError(e)) throw e
            LoggerFactory.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
