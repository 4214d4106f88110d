/*
 * An Experiment implementation with no members of its own.
 */
package app.analytics.client

import app.analytics.experiment.Experiment

class ExperimentClient : Experiment
