/*
 * Holds the opened task tab, null when none is chosen, as for signed-out users.
 */
package app.offers.list

interface TabStateHolder {
	var openedTab: TaskTab?
}
