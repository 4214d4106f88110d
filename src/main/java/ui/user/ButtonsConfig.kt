/*
 * Groups profile button visibility, highlighted buttons and an optional executor-mode action.
 */
package ui.user

data class ButtonsConfig(
    val isExecutorOffersVisible: Boolean,
    val isProfileBtnVisible: Boolean,
    val highlightedButtons: Set<HighlightedButton>,
    val executorModeAction: ExecutorModeAction?
)
