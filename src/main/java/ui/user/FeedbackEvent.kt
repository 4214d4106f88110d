/*
 * Marker interface with no members, usable as a common type for feedback events.
 */
package ui.user

interface FeedbackEvent
