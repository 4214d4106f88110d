/*
 * Exposes one build flag, which is hard-coded to true.
 */
package app.storage

object BuildFlags {

    private val ENABLED = true

    fun isEnabled() = ENABLED
}
