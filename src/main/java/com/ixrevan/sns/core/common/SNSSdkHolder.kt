package com.ixrevan.sns.core.common

import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSInitConfig
import java.util.Locale

/** The SDK launched last and what its screens share: services, handlers and settings. */
object SNSSdkHolder {
    @Volatile
    var sdk: SNSMobileSDK.SDK? = null

    /** Seconds the approved screen stays before the SDK closes itself; null means 3. */
    var autoCloseOnApproveTimeout: Int? = null

    val eventHandler: SNSEventHandler? get() = sdk?.eventHandler

    val serviceLocator: ServiceLocator
        get() = checkNotNull(sdk) { "The verification SDK is not launched" }.serviceLocator
}

/** The SDK's look: the icons of its screens. */
object SNSCore {
    @JvmField
    var iconHandler: SNSIconHandler? = null

    fun getIconHandler(): SNSIconHandler = iconHandler ?: SNSIconHandler.Default
}

/** The language and settings of the current launch. */
object OfferDetails {
    @JvmField
    var locale: Locale? = null

    val conf: SNSInitConfig? get() = SNSSdkHolder.sdk?.initConfig

    fun getLocale(): Locale = locale ?: Locale.getDefault()
}
