package ru.syneren.youfix.ui.user.portfolio

import app.portfolio.PortfolioFormData
import app.portfolio.PortfolioSection
import app.portfolio.ValidationError2

/**
 * State of the portfolio form; a section mapped to null has no error shown.
 */
interface CreatePortfolioView {
    var portfolioState: PortfolioState
    var errorFields: Map<PortfolioSection, ValidationError2?>
    var isActionButtonEnabled: Boolean
    var isLoadingShowed: Boolean

    data class PortfolioState(
        val formData: PortfolioFormData,
        val maxBlocksCount: Int,
    ) {
        /** A block may be added until the limit is reached. */
        val isAddBlockVisible: Boolean get() = formData.blocks.size < maxBlocksCount
    }
}
