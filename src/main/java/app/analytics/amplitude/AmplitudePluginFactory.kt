/*
 * Builds an AmplitudePlugin from the Amplitude instance's configuration, passing it the context,
 * API key, the provider's experiment client and the given prefix.
 */
package app.analytics.amplitude

import app.analytics.config.AmplitudeConfig
import app.analytics.core.Amplitude
import app.analytics.core.Plugin
import app.analytics.core.PluginFactory

class AmplitudePluginFactory : PluginFactory {
    override fun create(amplitude: Amplitude, prefix: String): Plugin {
        // Throws ClassCastException if the configuration is any other type.
        val config = amplitude.configuration as AmplitudeConfig
        val experimentClient = config.experimentProvider.getExperiment(amplitude)

        return AmplitudePlugin(config.context, config.apiKey, experimentClient, prefix)
    }
}
