package app.fiscal

/**
 * View methods of the fiscal data type screen; the presenter calls none.
 */
interface GalnoTroViewMethods
