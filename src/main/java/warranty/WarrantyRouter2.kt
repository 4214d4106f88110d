/*
 * Defines the exits the warranty presenter takes after a request succeeds, chosen by path and
 * role.
 */
package warranty

interface WarrantyRouter2  {

  fun onCompletedByContractor()

  fun onCompletedByClient()
}
