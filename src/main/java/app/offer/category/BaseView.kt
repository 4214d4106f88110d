/*
 * Screen contract that reports whether it is finishing and shows loading.
 */
package app.offer.category

interface BaseView {
    val isFinishing: Boolean

    fun setLoading(loading: Boolean)
}
