package offerform

/** View methods of the execution period field; the presenter calls none. */
interface TimePeriodCallbacks
