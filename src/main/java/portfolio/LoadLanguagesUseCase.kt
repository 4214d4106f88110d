/*
 * Loader contract with no input that returns a list of portfolio languages.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface LoadLanguagesUseCase : DataLoader<List<Portfolio.Language>, Unit>
