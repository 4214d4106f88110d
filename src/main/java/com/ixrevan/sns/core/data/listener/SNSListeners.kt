package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState

/** Asked for a new access token when the current one expires; null ends the session. */
interface TokenExpirationHandler {
    fun onTokenExpired(): String?
}

/** An event of the verification flow told to the host app. */
data class SNSEvent(val eventType: String, val payload: Map<String, Any>? = null) {
    companion object {
        val UserStartedVerification = SNSEvent("UserStartedVerification")
    }
}

/** The host app's listeners of the SDK's state, its end and its events. */
fun interface SNSStateChangedHandler {
    fun onStateChanged(previousState: SNSSDKState, currentState: SNSSDKState)
}

fun interface SNSCompleteHandler {
    fun onComplete(result: SNSCompletionResult, state: SNSSDKState)
}

fun interface SNSEventHandler {
    fun onEvent(event: SNSEvent)
}

/** Gives the icons the SDK's screens show, by name. */
interface SNSIconHandler {
    fun onResolveIcon(context: Context, key: String): Drawable?

    enum class SNSResultIcons(private val imageName: String) {
        SUCCESS("default/success"),
        WARNING("default/warning"),
        FAILURE("default/failure");

        fun getImageName(): String = imageName
    }

    /** Without an icon set of the host app: a plain coloured dot, one colour per result. */
    object Default : SNSIconHandler {
        override fun onResolveIcon(context: Context, key: String): Drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(96, 96)
            setColor(
                when (key) {
                    SNSResultIcons.SUCCESS.getImageName() -> 0xFF2E7D32.toInt()
                    SNSResultIcons.FAILURE.getImageName() -> 0xFFC62828.toInt()
                    else -> 0xFFF9A825.toInt()
                }
            )
        }
    }
}
