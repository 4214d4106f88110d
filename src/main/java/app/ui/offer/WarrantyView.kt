package app.ui.offer

/**
 * The router of the respond's warranty block: the block itself, which the presenter sends nowhere.
 */
interface WarrantyView
