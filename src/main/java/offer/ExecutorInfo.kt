package offer

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.common2.ImageLoader
import app.format.numberFormat
import app.ui.binding.ContractorProfileBinding
import app.ui.offer.setRatingValue
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferActor

/**
 * Fills the contractor header of a respond: the name (also the collapsing title), deals, rating,
 * photo, and one line of what else is known of the executor (specialization, city, last activity,
 * registration date), hidden when nothing is.
 */
fun bindExecutorInfo(
    binding: ContractorProfileBinding,
    fragment: Fragment,
    imageLoader: ImageLoader,
    name: String,
    dealsCount: OfferActor.DealsCount,
    specialization: String?,
    city: String?,
    rating: Double?,
    avatarUrl: String?,
    lastActivity: String?,
    registrationDate: String?,
    onAvatarClick: () -> Unit
) {
    val ctx = fragment.requireContext()
    binding.fullName.text = name
    binding.collapsingToolbar.title = name
    binding.deals.text = when (dealsCount) {
        is OfferActor.DealsCount.Defined ->
            ctx.resources.getQuantityString(R.plurals.number_deals, dealsCount.count, dealsCount.count)
        OfferActor.DealsCount.NewExecutor -> ctx.getString(R.string.responses_list_newbie_executor_full_label)
    }
    binding.rating.text = rating?.let { numberFormat().format(it) } ?: ctx.getString(R.string.no_rating)
    setRatingValue(binding.ratingBar, rating ?: 0.0)
    val details = listOfNotNull(specialization, city, lastActivity, registrationDate).filter { it.isNotBlank() }
    binding.accountStatus.isVisible = details.isNotEmpty()
    binding.accountStatus.text = details.joinToString(" · ")
    binding.company.isVisible = false
    binding.facebookConnected.isVisible = false
    imageLoader.loadResource(avatarUrl, binding.contractorAvatar, R.drawable.ic_user_profile_avatar_placeholder)
    binding.contractorAvatar.setOnClickListener { onAvatarClick() }
}
