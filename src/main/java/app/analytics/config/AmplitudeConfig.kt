/*
 * Holds a context, an API key and an ExperimentProvider that maps a client to its Experiment.
 */
package app.analytics.config

import android.content.Context
import app.analytics.core.ExperimentProvider

class AmplitudeConfig(
    val context: Context,
    val apiKey: String,
    val experimentProvider: ExperimentProvider,
)
