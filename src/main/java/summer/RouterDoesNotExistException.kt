package summer

/** Thrown when a presenter needs its router before one was set. */
class RouterDoesNotExistException : IllegalStateException("The router is not set")
