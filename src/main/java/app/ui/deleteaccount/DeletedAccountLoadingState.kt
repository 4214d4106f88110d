/*
 * Flag DeletedAccountPresenter raises while logout or recovery is running.
 */
package app.ui.deleteaccount

interface DeletedAccountLoadingState {
    var isLoadingShowed: Boolean
}
