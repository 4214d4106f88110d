package app.listing

import app.ui.base.ScreenArgs

/**базовый класс привязки к фрагменту для конкретного экрана.*/
abstract class FragmentBinding<TFragment : ScreenArgs<*>>
