package app.progress

/**
 * Where an upload stands.
 */
enum class ProgressStatus {
    IN_PROGRESS,
    COMPLETED,
    ERROR;

    val isCompleted: Boolean get() = this == COMPLETED

    fun isDone(): Boolean = this == COMPLETED

    fun isUploading(): Boolean = this == IN_PROGRESS

    fun isFailed(): Boolean = this == ERROR

    /** No status stands for a cancelled upload: a cancelled one is dropped from the list. */
    fun isCancelled(): Boolean = false
}
