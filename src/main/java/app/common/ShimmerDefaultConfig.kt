package app.common

import com.facebook.shimmer.a_2

object ShimmerDefaultConfig : (a_2.a_3) -> Unit {
    /**
     * Leaves the builder defaults in configureShimmer unchanged.
     */
    override fun invoke(block: a_2.a_3) = Unit
}
