/*
 * Lets callers depend on the language syncer through a DataLoader typed by Unit and a list of
 * portfolio languages.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface PortfolioLanguagesSyncContract: DataLoader<Unit, List<Portfolio.Language>>
