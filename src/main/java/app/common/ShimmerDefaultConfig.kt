/*
 * A shimmer configuration that leaves the builder unchanged; configureShimmer uses it by default.
 */
package app.common

import com.facebook.shimmer.Shimmer

object ShimmerDefaultConfig : (Shimmer.AlphaHighlightBuilder) -> Unit {
    override fun invoke(block: Shimmer.AlphaHighlightBuilder) = Unit
}
