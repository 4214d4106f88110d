/*
 * Fills a contractor profile binding from executor data: name and toolbar title, a verification
 * label, a plural deal count, Facebook and company badges, a star rating and an avatar.
 * bindExecutorCard is the entry point and hands the verification label and the rating to private
 * helpers. The verification label opens a stages sheet only for verified accounts. The star count
 * is set after layout, because it depends on where the bar ends up.
 */
package app.ui.offer

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import app.common2.ImageLoader
import app.format.numberFormat
import app.ui.binding.ContractorProfileBinding
import app.util.setCompoundDrawableResources
import com.willy.ratingbar.BaseRatingBar
import gallery.MediaGalleryDialogFragment as MediaGalleryDialog
import media.Media
import media.MediaType
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.offer.OfferActor

fun ContractorProfileBinding.bindExecutorCard(
    fragment: Fragment,
    imageLoader: ImageLoader,
    executorName: String,
    dealsCount: OfferActor.DealsCount,
    isAccountVerified: Boolean,
    verificationLevel: VerificationLevel,
    executorRating: Double?,
    photoUrl: String?,
    isFacebookAccountAttached: Boolean,
    isCompany: Boolean,
    onAccountStatusClick: () -> Unit = {}
) {
    // requireContext throws if the fragment is not attached, so this must run while the fragment
    // has a context.
    val ctx = fragment.requireContext()
    fullName.text = executorName
    collapsingToolbar.title = executorName

    bindVerificationStatus(
        this,
        isAccountVerified,
        verificationLevel,
        isCompany,
        onAccountStatusClick
    )

    // The `when` is an expression over the DealsCount cases, so a new case must be handled here
    // before this compiles. The count is passed twice: once to pick the plural form and once as
    // the format argument (for example, 1 picks the singular form and fills in "1").
    deals.text = when (dealsCount) {
        is OfferActor.DealsCount.Defined ->
            ctx.resources.getQuantityString(
                R.plurals.number_deals,
                dealsCount.count,
                dealsCount.count
            )

        OfferActor.DealsCount.NewExecutor ->
            ctx.getString(R.string.responses_list_newbie_executor_full_label)
    }

    // GONE removes the badge from layout entirely, so the neighbouring views close the gap.
    facebookConnected.visibility =
        if (isFacebookAccountAttached) View.VISIBLE else View.GONE
    company.visibility = if (isCompany) View.VISIBLE else View.GONE

    bindRating(this, executorRating)

    imageLoader.loadResource(
        photoUrl,
        contractorAvatar,
        R.drawable.ic_user_profile_avatar_placeholder
    )
    // A null photoUrl passes a null listener, so the avatar has no tap action.
    contractorAvatar.setOnClickListener(
        photoUrl?.let { url ->
            View.OnClickListener {
                // The gallery gets a one-item list opened at index 0, and the url doubles as the
                // fragment tag.
                MediaGalleryDialog.newInstance(listOf(Media(url, MediaType.IMAGE, url)), 0)
                    .show(fragment.childFragmentManager, url)
            }
        }
    )
}

private fun bindVerificationStatus(
    binding: ContractorProfileBinding,
    isAccountVerified: Boolean,
    verificationLevel: VerificationLevel,
    isCompany: Boolean,
    onAccountStatusClick: () -> Unit
) {
    binding.accountStatus.apply {
        val string = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()

        // The builder is still empty, so from is 0 and the underline below covers the whole label.
        val from = string.length
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context, (if (isAccountVerified) R.color.blueDark else R.color.blue_grey)
            )
        )

        var to = string.length
        string.append(
            if (isAccountVerified)
                context.getString(R.string.respond_toolbar_profile_verified_status)
            else context.getString(R.string.respond_toolbar_profile_not_verified_status)
        )
        // The colour span covers only the appended status text, from its start to the end of the
        // builder.
        string.setSpan(foregroundColorSpan, to, string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        to = string.length
        string.setSpan(underlineSpan, from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // SpannedString makes an immutable copy, so later changes to the builder would not reach
        // the view.
        text = SpannedString(string)

        setCompoundDrawableResources(
            if (isAccountVerified) R.drawable.ic_verified_executor else 0
        )

        // The click callback fires for every account, but the stages sheet opens only when the
        // account is verified.
        setOnClickListener {
            onAccountStatusClick.invoke()
            if (isAccountVerified) {
                createVerificationSheet(context, verificationLevel, isCompany).show()
            }
        }
    }
}

/**
 * Setting 0 first makes the bar go through a change even when the new rating equals the current
 * one.
 */
fun setRatingValue(ratingBar: BaseRatingBar, rating: Double) {
    ratingBar.setRating(0f)
    ratingBar.setRating(rating.toFloat())
}

private fun bindRating(binding: ContractorProfileBinding, rating: Double?) {
    // Without a rating, the bar is cut to one empty star and the text shows the no-rating string.
    if (rating == null) {
        binding.ratingBar.numStars = 1
        binding.ratingBar.setRating(0f)
        binding.rating.setText(R.string.no_rating)
    } else {

        // The bar's position is known only after layout, so the star count is chosen in the first
        // layout callback, and the listener removes itself to run just once.
        binding.ratingBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                // A single full star when the bar lies left of its start margin, otherwise five stars
                if (v.x < v.marginStart)
                    // post defers changing numStars until after this layout callback returns,
                    // rather than changing the bar in the middle of a layout pass.
                    binding.ratingBar.post {
                        binding.ratingBar.numStars = 1
                        // In the single-star case the star is drawn full whatever the rating is,
                        // and the actual number still appears in the text below.
                        setRatingValue(binding.ratingBar, 1.0)
                    }
                else
                    binding.ratingBar.post {
                        binding.ratingBar.numStars = 5
                        setRatingValue(binding.ratingBar, rating)
                    }
            }
        })

        // The numeric text is set at once, independently of the deferred star update.
        binding.rating.text = numberFormat().format(rating)
    }
}
