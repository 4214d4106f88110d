/*
 * Document-upload event; params come from AnalyticsEvent's own default, not overridden here.
 */
package app.analytics

object UploadDocumentsEvent : AnalyticsEvent {
    override val eventName: String = "upload_documents"
}
