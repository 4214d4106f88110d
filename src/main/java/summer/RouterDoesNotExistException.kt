package summer

/** Thrown when a presenter navigates while no router is set. */
class RouterDoesNotExistException : IllegalStateException("Router does not exist")
