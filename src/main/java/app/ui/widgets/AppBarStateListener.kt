package app.ui.widgets

import com.google.android.material.appbar.AppBarLayout

/**
 * Класс слушателя изменений состояния [AppBarState].
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

  /**
   * Возможные состояния AppBar.
   */
  enum class AppBarState {
    /**
     * Полностью развёрнут.
     */
    EXPANDED,
    /**
     * Полностью скрыт.
     */
    COLLAPSED,
    /**
     * Промежуточное состояние.
     */
    IDLE
  }

  /**
   * Текущее состояние AppBar.
   */
  private var state = AppBarState.IDLE

  /**
   * Метод вызывается при изменении смещения AppBar.
   *
   * @param layout Слой элементов AppBar.
   * @param verticalOffset Вертикальное смещение.
   */
  final override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
    // Offset is 0 when fully expanded and reaches minus totalScrollRange when fully collapsed, so
    // the absolute value is compared.
    val newState = when {
      verticalOffset == 0 -> AppBarState.EXPANDED
      Math.abs(verticalOffset) >= layout.totalScrollRange -> AppBarState.COLLAPSED
      else -> AppBarState.IDLE
    }

    // Skip repeated offsets within one state so subscribers hear each transition only once.
    if (state == newState) {
      return
    }

    // Store before notifying so a subscriber reading the state sees the new value.
    state = newState
    onStateChanged(layout, newState)
  }

  /**
   * Переопределить данный метод для получения информации
   * об актуальном состоянии AppBar.
   *
   * @param appBarLayout Слой элементов AppBar.
   * @param newState Состояние AppBar.
   */
  abstract fun onStateChanged(appBarLayout: AppBarLayout, newState: AppBarState)
}
