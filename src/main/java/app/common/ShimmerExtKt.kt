/*
 * Gives a shimmer layout an auto-starting alpha highlight lasting 1600 ms. The config runs last,
 * so it can override both settings.
 */
package app.common

import com.facebook.shimmer.ShimmerFrameLayout
import com.facebook.shimmer.Shimmer

fun ShimmerFrameLayout.configureShimmer(
    config: (Shimmer.AlphaHighlightBuilder) -> Unit = ShimmerDefaultConfig
) {
    val shimmerBuilder: Shimmer.AlphaHighlightBuilder = Shimmer.AlphaHighlightBuilder().setDuration(1600).apply {
        setAutoStart(true)
    }.apply(config)
    setShimmer(shimmerBuilder.build())
}
