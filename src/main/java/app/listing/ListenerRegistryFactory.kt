/*
 * Returns a registry backed by a CopyOnWriteArrayList, so dispatch iterates over a snapshot taken
 * when iteration starts.
 */
package app.listing

import java.util.concurrent.CopyOnWriteArrayList

fun createListenerRegistry(): ListenerRegistry = object : ListenerRegistry {
    override val listeners: List<(PermissionRequestResult) -> Unit> =
        CopyOnWriteArrayList<(PermissionRequestResult) -> Unit>()
}
