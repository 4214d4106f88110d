/*
 * Builds the list delegate for review rows, filling a ReviewItemBinding with each review's rating,
 * category and comment.
 */
package review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ReviewItemBinding
import app.ui.offer.setRatingValue
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Review

/**
 * One review of a user in the given role: its rating, the category of the offer and the comment.
 */
fun Review.Companion.createReviewAdapter(role: UserRole): AdapterDelegate<List<Review>> =
    adapterDelegateViewBinding<Review, Review, ReviewItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup -> ReviewItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The rating is widened to Double, the type setRatingValue takes.
            setRatingValue(binding.srbRatingReviewItem, item.rating.toDouble())
            binding.tvCategory.text = item.categoryName
            binding.tvCommentValue.text = item.text
            // The comment and its label show only when the text is non-null and has non-blank
            // content.
            binding.tvCommentValue.isVisible = !item.text.isNullOrBlank()
            binding.commentLabel.isVisible = !item.text.isNullOrBlank()
            // The "more" link stays hidden whatever the length of the comment.
            binding.tvMore.isVisible = false
        }
    }
