/*
 * Sends navigation and bottom-sheet events for a screen and adds the shared Analytics.globalState
 * to each payload. open, appear and close replay the screen and payloads given to the constructor,
 * while the public track methods accept any screen and payload. Every track method skips
 * Screen.Other without sending anything.
 */
package com.ixrevan.sns.core.analytics

class ScreenAnalytics(
    private val screen: Screen,
    private val openPayload: Map<String, Any>,
    private val appearPayload: Map<String, Any>,
    private val closePayload: Map<String, Any>,
    private val cancelPayload: Map<String, Any>,
) {

    /**
     * Decides at close time whether a cancel or a close event is sent; it can be set back to
     * false.
     */
    private var cancelled: Boolean = false

    fun markCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun open() {
        trackOpen(screen, openPayload)
    }

    fun appear() {
        trackAppear(screen, appearPayload)
    }

    /**
     * The flag is read only when close runs, so markCancelled(true) has to come before close for a
     * cancel event to be sent.
     */
    fun close() {
        if (cancelled) {
            trackCancel(screen, cancelPayload)
        } else {
            trackClose(screen, closePayload)
        }
    }

    private fun trackCancel(screen: Screen, payload: Map<String, Any>) {
        // Screen.Other is never tracked, and each track method repeats this check.
        if (screen == Screen.Other) return
        EventFactory.newEvent()
            .withScreen(screen)
            .asNavigation()
            .cancel()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    /**
     * Expanded and collapsed events always use Control.BottomSheet as the control segment.
     */
    fun trackExpanded(screen: Screen, payload: Map<String, Any> = emptyMap()) {
        if (screen == Screen.Other) return
        EventFactory.newEvent()
            .withScreen(screen)
            .withControl(Control.BottomSheet)
            .expanded()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    fun trackOpen(screen: Screen, payload: Map<String, Any> = emptyMap()) {
        if (screen == Screen.Other) return
        EventFactory.newEvent()
            .withScreen(screen)
            .asNavigation()
            .open()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    fun trackCollapsed(screen: Screen, payload: Map<String, Any> = emptyMap()) {
        if (screen == Screen.Other) return
        EventFactory.newEvent().withScreen(screen).withControl(Control.BottomSheet).collapsed()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    /**
     * Unlike the bottom-sheet methods, this uses the caller's element as the control segment.
     */
    fun trackClick(screen: Screen, element: Control, payload: Map<String, Any> = emptyMap()) {
        if (screen == Screen.Other) return
        EventFactory.newEvent().withScreen(screen).withControl(element).clicked()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    /**
     * When called directly, this ignores the cancelled flag, which only close checks.
     */
    fun trackClose(screen: Screen, payload: Map<String, Any>) {
        if (screen == Screen.Other) return
        EventFactory.newEvent()
            .withScreen(screen)
            .asNavigation()
            .close()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    fun trackAppear(screen: Screen, payload: Map<String, Any>) {
        if (screen == Screen.Other) return
        EventFactory.newEvent()
            .withScreen(screen)
            .asNavigation()
            .appear()
            .withPayload(globalStateFor(screen).mapKeysToText() + payload)
            .send()
    }

    /**
     * Turns enum keys into their text. Callers add their own payload on the right, so a caller key
     * equal to a global key's text replaces that entry; for example, global {Screen: s.text} plus
     * caller {k: 1} sends both entries.
     */
    private fun Map<GlobalStatePayload, Any>.mapKeysToText() = mapKeys { it.key.text }
    /**
     * Takes a snapshot of globalState at call time with the Screen key set to this screen's text,
     * replacing any stored Screen value because the right side of plus wins.
     */
    private fun globalStateFor(screen: Screen) = Analytics.globalState + mapOf(GlobalStatePayload.Screen to screen.text)
}
