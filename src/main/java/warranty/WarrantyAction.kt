/*
 * Lists the actions a warranty screen can offer as its primary or secondary button.
 */
package warranty

enum class WarrantyAction {
  WARRANTY_COMPLETED,
  WARRANTY_IS_NOT_COMPLETED,
  CONTACT_WARRANTY_SUPPORT,
  NOT_A_WARRANTY,
  SOLVE_WARRANTY
}
