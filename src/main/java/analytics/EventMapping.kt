/*
 * Copies a tracked event's user, device, property and group fields into an Identity.
 */
package analytics

import events.TrackedEvent
import identity.Identity

fun TrackedEvent.toIdentifyEvent(): Identity = Identity(
    this.getUserId(),
    this.getDeviceId(),
    this.getUserProperties(),
    this.getGroups(),
    this.getGroupProperties()
)
