/*
 * Analytics event reported under the name clk_docs_in_moderation, with nothing else overridden.
 */
package app.analytics

object ClickDocsInModeration : AnalyticsEvent {
    override val eventName = "clk_docs_in_moderation"
}
