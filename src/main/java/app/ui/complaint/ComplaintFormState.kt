/*
 * Mutable flags the complaint form exposes for loading and send-button state.
 */
package app.ui.complaint

interface ComplaintFormState {
    var isLoadingShowed: Boolean
    var isSendBtnEnabled: Boolean
}
