package app.common

import com.facebook.shimmer.ShimmerFrameLayout
import com.facebook.shimmer.a_2

fun ShimmerFrameLayout.configureShimmer(
    config: (a_2.a_3) -> Unit = ShimmerDefaultConfig
) {
    // The defaults are applied first, so config can override them.
    val shimmerBuilder: a_2.a_3 = a_2.a_3().j(1600).apply {
        e(true)
    }.apply(config)
    b(shimmerBuilder.a())
}
