/*
 * Supplies an optional callback; null means there is nothing to run.
 */
package app.offers.list

interface TabReadyProvider {
	fun getReadyCallback(): (() -> Unit)?
}
