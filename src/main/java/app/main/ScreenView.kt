package app.main

import app.offer.category.BaseView

/**
 * Marker type adding nothing beyond BaseView.
 */
interface ScreenView: BaseView {

}
