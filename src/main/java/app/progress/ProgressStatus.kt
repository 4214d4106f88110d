package app.progress

/**
 * Where an upload stands.
 */
enum class ProgressStatus {
    IN_PROGRESS,
    COMPLETED,
    ERROR,
}
