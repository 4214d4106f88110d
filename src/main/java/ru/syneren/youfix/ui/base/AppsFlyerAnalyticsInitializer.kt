/*
 * Starts the AppsFlyer SDK when an observed lifecycle reaches ON_CREATE and skips it entirely in
 * debug mode. A private listener receives the SDK's conversion and attribution callbacks and
 * writes them to the app logger. The constructor's context and key go straight into the SDK's init
 * and start calls.
 */
package ru.syneren.youfix.ui.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import app.common2.Logger2

/**
 * Configures the AppsFlyer analytics service.
 *
 */
class AppsFlyerAnalyticsInitializer(
    private val context: Context,
    loggerFactory: Logger2.LoggerFactory,
    private val isDebugMode: Boolean,
    private val key: String
) : LifecycleObserver {

    /**
     * Built on first use without locking, which is the first callback that logs; the factory is
     * given this initializer's own class.
     */
    private val logger: Logger2 by lazy(LazyThreadSafetyMode.NONE) { loggerFactory.forClass(this::class) }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // In debug mode neither init nor start runs, so no listener is registered and nothing is
        // ever logged.
        if (!isDebugMode) {
            AppsFlyerLib.getInstance()
                .init(key, ConversionListener(logger), context)
                .start(context)
        }
    }

    private class ConversionListener(private val logger: Logger2) : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            // Logs one line per key-value pair; a null map logs nothing.
            conversionData?.map { (attribute, attr_value) ->
                logger.warn("attribute: $attribute = $attr_value")
            }
        }

        override fun onConversionDataFail(errorMessage: String?) {
            logger.debug("error getting conversion data: $errorMessage")
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            attributionData?.map { (attribute, attr_value) ->
                logger.warn("attribute: $attribute = $attr_value")
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            logger.debug("error onAttributionFailure: $errorMessage")
        }
    }

}
