/*
 * Extension that applies one font resource to the expanded title of a CollapsingToolbarLayout and
 * another to its collapsed title, both defaulting to the same bold font.
 */
package app.common

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import mx.youfix.client.R

/**
 * Set font for CollapsingToolbarLayout title
 */
fun CollapsingToolbarLayout.setCollapsingTitleFonts(
    @FontRes expandedFont: Int = R.font.sf_pro_display_bold,
    @FontRes collapsedFont: Int = R.font.sf_pro_display_bold
) {
    val expandedTypeface = ResourcesCompat.getFont(context, expandedFont)
    // When both arguments name the same resource, the loaded typeface is reused instead of being
    // looked up a second time.
    val collapsedTypeface = if (collapsedFont == expandedFont) {
        expandedTypeface
    } else {
        ResourcesCompat.getFont(context, collapsedFont)
    }

    setExpandedTitleTypeface(expandedTypeface)
    setCollapsedTitleTypeface(collapsedTypeface)
}
