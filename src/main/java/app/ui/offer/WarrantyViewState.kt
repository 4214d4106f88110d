/*
 * Marker interface with no members, used as a view-state type parameter.
 */
package app.ui.offer

interface WarrantyViewState
