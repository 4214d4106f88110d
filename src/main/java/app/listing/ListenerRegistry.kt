/*
 * Delivers one permission request result to every listener, in list order.
 */
package app.listing

interface ListenerRegistry {

    val listeners: List<(PermissionRequestResult) -> Unit>

    fun dispatch(result: PermissionRequestResult) {
        listeners.forEach { it(result) }
    }
}
