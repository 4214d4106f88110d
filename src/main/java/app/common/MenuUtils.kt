package app.common

import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Устанавливает click-handler'ы на кастомы [androidx.appcompat.widget.Toolbar] menu items, у
 * которых задан action view, на клик использующий performIdentifierAction Android фреймворка.
 */
fun setMenuActionClickHandlers(menu: Menu, vararg MenuItemIds: Int) {
    // Scans only top-level items; submenu items are not visited.
    for (i in 0 until menu.size()) {
        val menuItem = menu.getItem(i)

        // Only items whose ids were passed in get a handler.
        if (menuItem == null || menuItem.itemId !in MenuItemIds) continue

        // Items without an action view are skipped, since the menu handles their clicks itself.
        menuItem.actionView?.setOnClickListener {
            performMenuItemAction(menu, menuItem, it)
        }
    }
}

private fun performMenuItemAction(menu: Menu, item: MenuItem, view: View) {
    // нам не нужно обрабатывать результат, поэтому смело do nothing
    @Suppress("UNUSED_VARIABLE") val handled = menu.performIdentifierAction(item.itemId, 0)
}
