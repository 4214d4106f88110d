/*
 * Drives the fiscal data type choice: it tracks a screen view when started, forwards a picked type
 * to the listener held as router, and owns an action button flag. The flag starts enabled when an
 * initial type was given, and enableActionButton switches it on later.
 */
package app.fiscal

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

class GalnoTroViewModel(
    dependencies: BasePresenter.Dependencies,
    private val initialType: GalnoTroType?,
    private val analytics: EventConsumer
) : BasePresenter<ActionButton, GalnoTroViewMethods, GalnoTroListener>(dependencies) {

    val actionButtonState = object : ActionButton {
        override var isActionButtonEnabled: Boolean by store({ it::isActionButtonEnabled }, initialType != null)
    }

    fun enableActionButton() {
        actionButtonState.isActionButtonEnabled = true
    }

    fun selectType(type: GalnoTroType) {
        // If no router is attached, the selection is silently dropped.
        router?.onTypeSelected(type)
    }

    override fun onStarted() {
        analytics.track(ScreenName.CHOOSE_FISCAL_DATA_SCREEN)
    }
}
