package app.ui.widgets

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Defines the same as [DrawerLayout.DrawerListener] except
 * that [onDrawerStateChanged] is empty here.
 */
interface DrawerStateListener : DrawerLayout.DrawerListener {

    /**
     * Empty so implementers handle only slide, open and close events.
     */
    override fun onDrawerStateChanged(newState: Int) { /* Ничего не делать */
    }

}
