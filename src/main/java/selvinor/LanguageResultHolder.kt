package selvinor

/**
 * View methods of the category editing screen; the screen's view state carries all it shows, so it has none.
 */
interface LanguageResultHolder
