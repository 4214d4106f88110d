/*
 * Makes the pull-to-refresh spinner cycle through two color resources.
 */
package app.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mx.youfix.client.R

fun SwipeRefreshLayout.applyBrandColors() {
    setColorSchemeResources(R.color.progressBlue, R.color.progressRed)
}
