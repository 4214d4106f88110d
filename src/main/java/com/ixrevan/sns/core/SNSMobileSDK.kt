/*
 * Builds and runs one launch of the verification SDK. The Builder collects the host activity,
 * access token, theme, handlers and settings, and build hands them to SDK. launch registers the
 * SDK in SNSSdkHolder, resets the state to Initial and starts SNSActivity. State lives in the
 * service locator's common repository, and each change is reported to the state handler. complete
 * reports the result, closes the locator and unregisters the SDK.
 */
package com.ixrevan.sns.core

import android.app.Activity
import android.content.Intent
import androidx.annotation.StyleRes
import com.ixrevan.sns.core.common.SNSSdkHolder
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.data.listener.SNSStateChangedHandler
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.presentation.SNSActivity
import java.lang.ref.WeakReference

/**
 * The verification SDK's entry: the host app builds it with an access token and its handlers,
 * then launches it; its screens run in their own activity.
 */
object SNSMobileSDK {

    class Builder(activity: Activity) {
        /**
         * Held weakly so the builder does not keep the host activity alive; launch does nothing
         * once the activity is gone.
         */
        private val activity = WeakReference(activity)
        private var accessToken: String? = null
        private var tokenExpirationHandler: TokenExpirationHandler? = null
        private var theme: Int? = null
        private var stateChangedHandler: SNSStateChangedHandler? = null
        private var completeHandler: SNSCompleteHandler? = null
        private var eventHandler: SNSEventHandler? = null
        private var initConfig: SNSInitConfig? = null

        fun withAccessToken(accessToken: String, onTokenExpiration: TokenExpirationHandler): Builder = apply {
            this.accessToken = accessToken
            tokenExpirationHandler = onTokenExpiration
        }

        fun withTheme(@StyleRes theme: Int): Builder = apply { this.theme = theme }

        fun withHandlers(
            onStateChanged: SNSStateChangedHandler? = null,
            onCompleted: SNSCompleteHandler? = null,
            onEvent: SNSEventHandler? = null,
        ): Builder = apply {
            stateChangedHandler = onStateChanged
            completeHandler = onCompleted
            eventHandler = onEvent
        }

        fun withConf(conf: SNSInitConfig): Builder = apply { initConfig = conf }

        /**
         * Throws IllegalArgumentException when withAccessToken was never called; every other
         * setting may stay null.
         */
        fun build(): SDK = SDK(
            activity,
            requireNotNull(accessToken) { "An access token is required" },
            tokenExpirationHandler,
            theme,
            stateChangedHandler,
            completeHandler,
            eventHandler,
            initConfig,
        )
    }

    class SDK internal constructor(
        private val activity: WeakReference<Activity>,
        accessToken: String,
        private val tokenExpirationHandler: TokenExpirationHandler?,
        val theme: Int?,
        private val stateChangedHandler: SNSStateChangedHandler?,
        private val completeHandler: SNSCompleteHandler?,
        val eventHandler: SNSEventHandler?,
        val initConfig: SNSInitConfig?,
    ) {
        /**
         * Volatile so a token written by refreshToken is seen by reads on other threads.
         */
        @Volatile
        private var token: String = accessToken

        /**
         * The provider reads token at each call instead of capturing it, so getToken returns the
         * refreshed token after refreshToken.
         */
        val serviceLocator = ServiceLocator { token }

        /**
         * Set through attach and held weakly; dismiss does nothing until attach has run or after
         * the activity is collected.
         */
        private var screens: WeakReference<SNSActivity>? = null

        /**
         * Falls back to Initial while the repository holds no value.
         */
        val state: SNSSDKState get() = serviceLocator.commonRepository.observeSdkState().value ?: SNSSDKState.Initial

        /** A new token from the host app after the old one expired; false when it gave none. */
        fun refreshToken(): Boolean {
            // Returns false when there is no handler or the handler gives null; the old token then
            // stays in place.
            val newToken = tokenExpirationHandler?.onTokenExpired() ?: return false
            token = newToken
            return true
        }

        fun launch() {
            val host = activity.get() ?: return
            // Registered before the activity starts, so the screens can reach this SDK and its
            // services through SNSSdkHolder.
            SNSSdkHolder.sdk = this
            setState(SNSSDKState.Initial)
            host.startActivity(Intent(host, SNSActivity::class.java))
        }

        fun dismiss() {
            screens?.get()?.finish()
        }

        internal fun attach(screens: SNSActivity) {
            this.screens = WeakReference(screens)
        }

        internal fun setState(state: SNSSDKState) {
            // Read before the update so the handler gets both old and new state. Setting the same
            // state again, such as Initial when it is already Initial, calls no handler.
            val previous = this.state
            serviceLocator.commonRepository.updateSdkState(state)
            if (previous != state) stateChangedHandler?.onStateChanged(previous, state)
        }

        internal fun complete(result: SNSCompletionResult) {
            // The handler gets the state as it stands before the locator is closed.
            completeHandler?.onComplete(result, state)
            serviceLocator.close()
            // Clears the holder only while it still points to this SDK, so a newer launch's
            // registration survives this one's completion.
            if (SNSSdkHolder.sdk === this) SNSSdkHolder.sdk = null
        }
    }
}
