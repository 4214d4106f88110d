package appbar

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * Configures a screen's app bar: whether a divider line shows under it and which toolbar buttons it has.
 */
fun AppBarLayout.setupAppBar(setup: (AppBarConfig) -> Unit) = setup(AppBarConfig(this))

class AppBarConfig(private val appBar: AppBarLayout) {

    /** The divider is the app bar's 1dp shadow line; without it the bar lies flat. */
    fun configure(showDivider: Boolean, body: AppBarConfig.() -> Unit) {
        appBar.elevation = if (showDivider) appBar.resources.displayMetrics.density else 0f
        body()
    }

    /** Shows the up arrow of the support action bar; its clicks arrive as android.R.id.home. */
    fun enableBackButton() {
        generateSequence(appBar.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<AppCompatActivity>()
            .firstOrNull()
            ?.supportActionBar
            ?.setDisplayHomeAsUpEnabled(true)
    }
}
