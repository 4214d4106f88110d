/*
 * Declares a parameterless o_2 subclass with PortfolioBlock as its type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock

class PortfolioBlockKey : o_2<PortfolioBlock>()
