package app.portfolio

import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.user.portfolio.Portfolio

/**
 * The portfolio as the form shows it; blocks are the ones that have a photo.
 */
data class PortfolioFormData(
    val about: String?,
    val experience: String?,
    val hasPaymentTerminal: Boolean,
    val address: FullAddress?,
    val languages: List<Portfolio.Language>,
    val blocks: List<Block>,
)
