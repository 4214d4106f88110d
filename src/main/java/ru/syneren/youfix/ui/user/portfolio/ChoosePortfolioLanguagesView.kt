/*
 * Declares the mutable state the presenter sets on the portfolio languages screen.
 */
package ru.syneren.youfix.ui.user.portfolio

import app.portfolio.LanguagesState

/**
 * State of the portfolio languages screen.
 */
interface ChoosePortfolioLanguagesView {
    var langState: LanguagesState
    var isSaveEnabled: Boolean
    var isLoadingShowed: Boolean
    var newLangName: String?
    var isAddNewLangEnabled: Boolean
}
