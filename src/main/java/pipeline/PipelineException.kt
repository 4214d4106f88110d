/*
 * Exception type carrying only a message, for pipeline errors.
 */
package pipeline

class PipelineException(message: String) : Throwable(message)
