/*
 * Flag DeleteAccountPresenter raises while a deletion request is running.
 */
package app.ui.deleteaccount

interface DeleteAccountLoadingState {
    var isLoadingShowed: Boolean
}
