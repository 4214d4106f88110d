/*
 * Marker type with no members, used as the wake-up call presenter's state type.
 */
package app.offer.category

interface WakeUpCallState
