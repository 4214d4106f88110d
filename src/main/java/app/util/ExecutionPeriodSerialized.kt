/*
 * Plain-string form of an execution period, produced by toSerialized.
 */
package app.util

public data class ExecutionPeriodSerialized(
        val start: String,
        val end: String,
        val hours: List<String>,
)
