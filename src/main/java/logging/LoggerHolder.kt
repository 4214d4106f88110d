package logging

/**
 * Marks a class that keeps its own logger.
 */
interface LoggerHolder
