package analytics.event

/**
 * The revenue an event carries; copied from one event to another as a whole.
 */
open class Revenue
