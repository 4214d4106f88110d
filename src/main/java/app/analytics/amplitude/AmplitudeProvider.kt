/*
 * Hands out one ExperimentClient, created lazily on the first getExperiment call; the amplitude
 * argument is ignored, so all calls on this provider share that client.
 */
package app.analytics.amplitude

import app.analytics.client.ExperimentClient
import app.analytics.core.Amplitude
import app.analytics.core.ExperimentProvider
import app.analytics.experiment.Experiment

class AmplitudeProvider : ExperimentProvider {
    private val client: Experiment by lazy { ExperimentClient() }

    override fun getExperiment(amplitude: Amplitude): Experiment = client
}
