/*
 * Upload-later click; params come from AnalyticsEvent's own default, not overridden here.
 */
package app.analytics

object ClickUploadLaterEvent : AnalyticsEvent {
    override val eventName: String = "clk_upload_later"
}
