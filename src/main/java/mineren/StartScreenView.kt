/*
 * Start screen contract: loading, error and closing, plus deep-link navigation.
 */
package mineren

import ui.user.DeepLinkNavigator

interface StartScreenView : DeepLinkNavigator {

    fun showLoading()

    fun showError()

    fun close()
}
