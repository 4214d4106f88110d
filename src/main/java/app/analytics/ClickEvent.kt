/*
 * Sealed marker interface over AnalyticsEvent that declares no members of its own.
 */
package app.analytics

sealed interface ClickEvent : AnalyticsEvent
