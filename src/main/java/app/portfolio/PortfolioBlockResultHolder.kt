/*
 * Slot that carries an edited block back by its id; a null block signals deletion.
 */
package app.portfolio

import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import view.TakeSlot

class PortfolioBlockResultHolder : TakeSlot<PortfolioBlockResultHolder.Result>() {
    data class Result(
        val blockId: Int,
        val block: PortfolioBlock?,
    )
}
