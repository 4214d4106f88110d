/*
 * Models language data as loading, empty or loaded with a list; being sealed, a `when` over it can
 * be exhaustive.
 */
package app.portfolio

import ru.syneren.youfix.entity.user.portfolio.Portfolio

sealed class LanguagesState {
    object Loading : LanguagesState()
    object Empty : LanguagesState()
    data class Loaded(val languages: List<Portfolio.Language>) : LanguagesState()
}
