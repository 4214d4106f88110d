package warranty

import app.offer.WarrantyState
import org.threeten.bp.ZonedDateTime

/**
 * What the warranty screen shows of one warranty request: the offer's name, the term, the photo
 * URLs, the description and the state for the user's role.
 */
data class WarrantyInfo(
  val offerName: String,
  val warrantyTerm: ZonedDateTime?,
  val warrantyFiles: List<String>,
  val description: String?,
  val state: WarrantyState
)
