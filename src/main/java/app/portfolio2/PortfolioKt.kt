/*
 * Extension checks for whether a portfolio has any filled field or at least one block.
 */
package app.portfolio2

import ru.syneren.youfix.entity.user.portfolio.Portfolio

fun Portfolio.isContentEmpty() = !hasContent()

fun Portfolio.hasContent() =
    experience != null || about != null || address != null || hasPaymentTerminal != null || portfolioBlocks.isNotEmpty()
