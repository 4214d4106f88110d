package app.main

import app.offer.category.BaseView

/**
 * The main screen's state: BaseView's, plus whether the action loading overlay is shown.
 */
interface ScreenView: BaseView {
    var isActionLoadingShown: Boolean
}
