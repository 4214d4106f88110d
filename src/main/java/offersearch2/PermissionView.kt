/*
 * Receives a granted flag; the search presenter passes its stored location result.
 */
package offersearch2

interface PermissionView {

    fun setPermissionGranted(isGranted: Boolean)
}
