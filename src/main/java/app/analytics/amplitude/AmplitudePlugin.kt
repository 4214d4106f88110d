/*
 * A Plugin built from a context, an API key, an experiments client and a prefix.
 */
package app.analytics.amplitude

import android.content.Context
import app.analytics.core.Plugin
import app.analytics.experiment.Experiment

class AmplitudePlugin(
    val context: Context,
    val apiKey: String,
    val experiment: Experiment,
    val prefix: String,
) : Plugin
