package complaint

/**
 * View methods of the offer complaint screen; the screen answers with nothing the presenter calls.
 */
interface ComplaintRouter
