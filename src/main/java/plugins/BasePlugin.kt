/*
 * Runs analytics events through a timeline of attached destinations, then hands the result to a
 * type-specific handler. attach copies this plugin's analytics reference into each destination
 * before registering it, so analytics must be assigned first. processEvent feeds the Before
 * stage's output into the Enrichment stage and picks track, screen, identify or alias from the
 * enriched event's type.
 */
package plugins

import app.analytics.core.Amplitude as Analytics
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEvent as BaseEvent
import analytics.event.GroupIdentifyEvent
import analytics.event.IdentifyEvent

abstract class BasePlugin : Plugin {

    /**
     * This is lateinit, so reading it in attach before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var analytics: Analytics
    override val type: Destination.Type = Destination.Type.Destination
    private val timeline = EventTimeline()
    private var enabled: Boolean = true

    override fun identify(event: BaseEvent) = super.identify(event)
    override fun track(event: IdentifyEvent) = super.track(event)
    override fun screen(event: GroupIdentifyEvent) = super.screen(event)
    override fun dispatchAnalytics(analytics: Analytics) {
        super.dispatchAnalytics(analytics)
        timeline.dispatch(analytics)
    }
    override fun flush() = super.flush()
    override fun alias(event: AnalyticsEvent) = super.alias(event)
    /**
     * This is final and always returns null, so subclasses cannot route events through it.
     */
    final override fun handleEvent(event: AnalyticsEvent): AnalyticsEvent? = null

    fun attach(destination: Destination) {
        // Hand the [Analytics] reference to [destination] and register it with the timeline.
        destination.analytics = this.analytics
        timeline.add(destination)
    }

    fun processEvent(event: AnalyticsEvent): AnalyticsEvent? {
        // A disabled plugin returns null before any timeline stage sees the event.
        if (!enabled) return null
        val next = timeline.process(Destination.Type.Before, event)
        // when stops at the first matching branch, so the IdentifyEvent and GroupIdentifyEvent
        // checks must stay above the broader BaseEvent check.
        return when (val enriched = timeline.process(Destination.Type.Enrichment, next)) {
            null -> null
            is IdentifyEvent -> track(enriched)
            is GroupIdentifyEvent -> screen(enriched)
            is BaseEvent -> identify(enriched)
            else -> alias(enriched)
        }
    }
}
