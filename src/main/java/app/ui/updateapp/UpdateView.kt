/*
 * Screen contract holding the current update state, which UpdateAppPresenter reads and writes.
 */
package app.ui.updateapp

interface UpdateView {
    var updateState: UpdateState
}
