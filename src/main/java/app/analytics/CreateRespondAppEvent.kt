/*
 * Sealed group of singleton events for the respond-creation flow: one screen event, plus proceed
 * and cancel clicks for document loading. None of them overrides params.
 */
package app.analytics

sealed interface CreateRespondAppEvent : AnalyticsEvent {

    object ProceedLoadingDocumentsClick : CreateRespondAppEvent {
        override val eventName = "proceed_loading_documents"
    }

    object CreateRespondAppScreen : CreateRespondAppEvent, ScreenEvent {
        override val screenName = "create_respond_app_screen"
    }

    object CancellationLoadingDocumentsClick : CreateRespondAppEvent {

        override val eventName = "cancellation_loading_documents"
    }
}
