/*
 * Holds a mutable total warranty duration, as a number of days.
 */
package app.ui.offer

interface WarrantyDurationHolder {

    var totalWarrantyDuration: Int
}
