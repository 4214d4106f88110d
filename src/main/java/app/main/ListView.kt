/*
 * Callbacks a list screen offers for a completion result, an error dialog, an empty-state refresh
 * prompt and the refresh indicator.
 */
package app.main

import androidx.annotation.StringRes
import app.offer.complete.CompletionContract.CompletionState

interface ListView {
    fun onSuccess(
        info: CompletionState,
        dialogListener: () -> Unit,
        cancelListener: () -> Unit
    )
    fun showFailDialog(@StringRes errorCode: Int)
    fun showEmptyRefresh(onConfirm: () -> Unit)
    fun setRefreshing(isRefreshing: Boolean)
}
