/*
 * Names TakeSlot's generic form for a list of portfolio languages as its own class.
 */
package app.portfolio

import ru.syneren.youfix.entity.user.portfolio.Portfolio
import view.TakeSlot

class LanguagesListType : TakeSlot<List<Portfolio.Language>>()
