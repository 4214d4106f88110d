/*
 * Builds one analytics event through a chain of narrowing interfaces, all implemented by this
 * single mutable instance, then hands the result to Analytics.send. Each step appends
 * TrackableAction segments to actions and returns this, typed as the next step, so callers go from
 * a screen, action or control to a verb, then to a payload, and finally to send. On send the
 * segments become a colon-joined path prefixed with msdk and stamped with the current UTC time.
 */
package com.ixrevan.sns.core.analytics

import com.ixrevan.log.Logger
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EventBuilder(private val timestamp: Long) : EventStepBuilder, ScreenActionBuilder,
	NavigationActionBuilder, ControlActionBuilder, ActionStateBuilder, PayloadBuilder, SendableEvent {
	/**
	 * Segments appear in the path in the order they were added, and nothing removes them, so a
	 * reused builder keeps extending the same path.
	 */
	private val actions = mutableListOf<TrackableAction>()
	private var payload: Map<String, Any>? = null

	private fun toTrackEvents(): SNSTrackEvents {
		// Example: withScreen(s).asNavigation().open() leaves [Domain.Ui, s,
		// NavigationAction.Open], which gives msdk:<Ui text>:<s text>:<Open text>.
		val path = "msdk:${actions.joinToString(":") { it.text }}"
		Logger.v("Analytics", path)
		payload?.let { Logger.v("Analytics", "payload: $it") }
		// The date comes from the clock when send runs; payload stays null when asSendable skipped
		// the payload step.
		return SNSTrackEvents(path, dateFormat.format(Date()), payload)
	}

	override fun withSdkEvent(sdkEvent: SdkEvent): PayloadBuilder {
		actions.add(sdkEvent)
		return this
	}

	override fun open(): PayloadBuilder {
		actions.add(NavigationAction.Open)
		return this
	}

	override fun expanded(): PayloadBuilder {
		actions.add(ControlAction.Expanded)
		return this
	}

	override fun collapsed(): PayloadBuilder {
		actions.add(ControlAction.Collapsed)
		return this
	}

	override fun failed(): PayloadBuilder {
		actions.add(ActionState.Failed)
		return this
	}

	override fun started(): PayloadBuilder {
		actions.add(ActionState.Started)
		return this
	}

	override fun clicked(): PayloadBuilder {
		actions.add(ControlAction.Clicked)
		return this
	}

	override fun appear(): PayloadBuilder {
		actions.add(NavigationAction.Appear)
		return this
	}

	override fun cancel(): PayloadBuilder {
		actions.add(NavigationAction.Cancel)
		return this
	}

	override fun completed(): PayloadBuilder {
		actions.add(ActionState.Completed)
		return this
	}

	override fun close(): PayloadBuilder {
		actions.add(NavigationAction.Close)
		return this
	}

	/**
	 * Screens get a Domain.Ui prefix and actions get Domain.PrimaryAction, while withControl adds
	 * only the control itself, so a control segment normally follows withScreen.
	 */
	override fun withScreen(screen: Screen): ScreenActionBuilder {
		actions.add(Domain.Ui)
		actions.add(screen)
		return this
	}

	override fun withAction(action: Action): ActionStateBuilder {
		actions.add(Domain.PrimaryAction)
		actions.add(action)
		return this
	}

	override fun withControl(control: Control): ControlActionBuilder {
		actions.add(control)
		return this
	}

	override fun withPayload(payload: Map<String, Any>): SendableEvent {
		// toMap makes a copy, so later changes to the caller's map don't alter this event.
		this.payload = payload.toMap()
		return this
	}

	override fun withPairs(vararg pairs: Pair<String, Any>): SendableEvent {
		// When keys repeat, mapOf keeps the value of the last pair.
		this.payload = mapOf(*pairs)
		return this
	}

	override fun send(flush: Boolean) {
		val event = toTrackEvents()
		Analytics.send(event, flush)
	}

	override fun asNavigation(): NavigationActionBuilder {
		return this
	}

	override fun asSendable(): SendableEvent {
		return this
	}

	companion object {
		/**
		 * A fixed UTC zone with a zone suffix makes timestamps from devices in different time
		 * zones directly comparable.
		 */
		private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).also {
			it.timeZone = TimeZone.getTimeZone("UTC")
		}
	}
}
