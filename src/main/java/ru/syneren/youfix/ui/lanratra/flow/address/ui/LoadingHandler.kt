/*
 * Passes the view state's in-progress flag to the parent host's loading indicator; the cast fails
 * unless that host is a CiceroneRouter.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.ui.base.view.utils.findCallbackHost as parentCallback
import host.CiceroneRouter

class LoadingHandler(private val fragment: ExecutorAddressFieldsFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        (fragment.parentCallback() as CiceroneRouter).setLoading(it)
    }
}
