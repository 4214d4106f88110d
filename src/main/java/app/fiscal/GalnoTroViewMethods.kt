package app.fiscal

/**
 * View methods of the fiscal type choice; the screen shows everything through its state, so there are none.
 */
interface GalnoTroViewMethods
