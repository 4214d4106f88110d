package com.ixrevan.sns.core.analytics

/**
 * One segment of an event's path ("msdk:ui:<screen>:open"); [text] is how it is written there.
 */
interface TrackableAction {
    val text: String
}

enum class SdkEvent(override val text: String) : TrackableAction {
    TrackingDisabled("trackingDisabled"),
}

enum class Domain(override val text: String) : TrackableAction {
    Ui("ui"),
    PrimaryAction("primaryAction"),
}

enum class NavigationAction(override val text: String) : TrackableAction {
    Open("open"),
    Appear("appear"),
    Cancel("cancel"),
    Close("close"),
}

enum class ControlAction(override val text: String) : TrackableAction {
    Expanded("expanded"),
    Collapsed("collapsed"),
    Clicked("clicked"),
}

enum class ActionState(override val text: String) : TrackableAction {
    Failed("failed"),
    Started("started"),
    Completed("completed"),
}

/** The SDK screens events are told of; events of [Other] are never sent. */
enum class Screen(override val text: String) : TrackableAction {
    Other("other"),
}

enum class Control(override val text: String) : TrackableAction {
    BottomSheet("bottomSheet"),
    CloseButton("closeButton"),
    RetryButton("retryButton"),
}

/** A primary action of the flow whose start, failure or completion is tracked. */
interface Action : TrackableAction

/** Values kept for the whole session and added to every screen event's payload. */
enum class GlobalStatePayload(val text: String) {
    Screen("screen"),
}

/** First step of an event: what it is about. */
interface EventStepBuilder {
    fun withSdkEvent(sdkEvent: SdkEvent): PayloadBuilder
    fun withScreen(screen: Screen): ScreenActionBuilder
    fun withAction(action: Action): ActionStateBuilder
}

/** Second step of a screen event: navigation, or a control on the screen. */
interface ScreenActionBuilder {
    fun asNavigation(): NavigationActionBuilder
    fun withControl(control: Control): ControlActionBuilder
}

/** A finished event; [send] queues it, and [flush] sends the queue at once. */
interface SendableEvent {
    fun send(flush: Boolean = false)
}

object EventFactory {
    fun newEvent(): EventStepBuilder = EventBuilder(System.currentTimeMillis())
}
