/*
 * Presenter for attached files. Its only member is an empty anonymous initial state.
 */
package melteto

import app.ui.base.BasePresenter

internal class AttachedFilesPresenter(dependencies: BasePresenter.Dependencies) :
    BasePresenter<State, Any, Any>(dependencies) {

    private val initialState: State = object : State {}

}
