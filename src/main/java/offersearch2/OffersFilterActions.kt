package offersearch2

/**
 * User actions from the offers filter screen.
 */
interface OffersFilterActions {

    fun onReset()

    fun onBackPressed()

    /**
     * clickedClusterIndex is the position of the tapped cluster.
     */
    fun onClusterSelected(clickedClusterIndex: Int)
}
