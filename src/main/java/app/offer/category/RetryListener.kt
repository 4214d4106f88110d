/*
 * Callback contract whose single method asks the implementer to retry.
 */
package app.offer.category

interface RetryListener {
    fun retry()
}
