package app.property

import ui.mvp.ObservableProperty

/** View state properties of the presenter-backed views: each value set is shown by [block]. */
object ViewProperty {
    fun <T> createProperty(block: (T) -> Unit) = ObservableProperty(block)
}
