package app.analytics.experiment

/** The experiments client the analytics plugin reports to. */
interface Experiment
