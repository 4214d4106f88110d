package deletedaccount

/**
 * View methods of the deleted-account screen; it needs none beyond its view callbacks.
 */
interface DeletedAccountRouter
