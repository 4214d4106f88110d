/*
 * Holds the state the warranty screen shows: the loading flag, two nullable action buttons, and
 * the warranty details.
 */
package warranty

interface WarrantyView2 {

  var isLoadingShowed: Boolean

  var primaryAction: WarrantyAction?

  var secondaryAction: WarrantyAction?

  var warrantyInfo: WarrantyInfo
}
