/*
 * Loader contract that takes one portfolio language and returns Unit.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface AddLanguagesUseCase : DataLoader<Unit, Portfolio.Language>
