package offersearch2

/**
 * User actions from the offers filter screen.
 */
interface OffersFilterActions {

    fun onReset()

    fun onBackPressed()

    /**
     * clickedClusterIndex is the global id of the offer picked from the tapped cluster's list.
     */
    fun onClusterSelected(clickedClusterIndex: Int)
}
