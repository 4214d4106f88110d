/*
 * Presenter typed on StubView and Any that holds its own StubReviewView instance.
 */
package review

import app.ui.base.BasePresenter

class StubReviewPresenter(deps: BasePresenter.Dependencies) :
    BasePresenter<StubView, Any, Any>(deps) {


    class StubReviewView : StubView


    private val stubView: StubView = StubReviewView()
}
