/*
 * As a Before-type plugin, it passes every event on unchanged, but when the event carries user
 * properties it first pushes an IDENTIFY update built from it into the identity store for the
 * tracker's instance key. initialize must run before handleEvent, since the store is only assigned
 * there.
 */
package analytics

import events.TrackedEvent
import identity.IdentityContainer
import identity.IdentityStore
import identity.IdentityUpdateType
import plugins.TrackerPlugin
import tracking.Tracker

class IdentifyPlugin : TrackerPlugin {

    /**
     * lateinit: reading it before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var client: IdentityStore
    var tracker: Tracker? = null
        private set
    override val type: TrackerPlugin.Type = TrackerPlugin.Type.Before

    override fun attachTracker(tracker: Tracker) {
        this.tracker = tracker
    }

    override fun handleEvent(event: TrackedEvent): TrackedEvent {
        if (event.getUserProperties() != null) {
            client.update(
                IdentityUpdateType.IDENTIFY,
                event.toIdentifyEvent()
            )
        }
        return event
    }

    override fun initialize(tracker: Tracker) {
        super.initialize(tracker)
        client = IdentityContainer.getInstance(tracker.getConfig().getInstanceKey())
            .getIdentityStore()
    }
}
