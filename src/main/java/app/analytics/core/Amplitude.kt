package app.analytics.core

import app.analytics.experiment.Experiment

/**
 * The analytics client, built from its configuration.
 */
open class Amplitude(val configuration: Any)

/** A step added to the analytics client. */
interface Plugin

fun interface PluginFactory {
    fun create(amplitude: Amplitude, prefix: String): Plugin
}

fun interface ExperimentProvider {
    fun getExperiment(amplitude: Amplitude): Experiment
}
