package app.deleteaccount

/**
 * View methods of the delete-account sheet; it needs none beyond its router.
 */
interface DeleteAccountCallbacks
