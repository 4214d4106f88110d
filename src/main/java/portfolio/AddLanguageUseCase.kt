/*
 * Loader contract that takes one portfolio language and yields Unit.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface AddLanguageUseCase : DataLoader<Unit, Portfolio.Language>
