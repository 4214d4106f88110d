/*
 * Two callbacks, one for retry and one for dismiss, left for an implementer to handle.
 */
package app.portfolio

interface PortfolioListener {
    fun onRetry()
    fun onDismiss()
}
