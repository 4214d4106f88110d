/*
 * Enumerates the ten states a task can be in; isActive reads them.
 */
package app.order.model

enum class TaskStatus {
    CREATED,
    APPROVED,
    NOT_APPROVED,
    SELECTION,
    RUNNING,
    FINISHING,
    COMPLETED,
    WARRANTY,
    ARCHIVED,
    FAILED
}
