/*
 * Builds the adapter delegate that binds each ExecutorCardItem to a review card. Each bind first
 * resets the visibility of the rating, count and new-executor texts, then picks one of three
 * layouts from the respond count and rating. The review-request label depends on both the item and
 * the executorSource captured when the delegate is built.
 */
package review

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.common2.ImageLoader
import app.ui.binding.ExecutorReviewCardBinding
import app.util.doubleOrZero
import app.util.intOrZero
import app.util.isNullOrZero
import mx.youfix.client.R
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

@Suppress("NestedLambdaShadowedImplicitParameter")
internal fun createAdapter(
    imageLoader: ImageLoader,
    onExecutorSelected: (Int, Boolean) -> Unit,
    executorSource: ExecutorSelectionFragment.Params.ExecutorSource
): AdapterDelegate<List<ExecutorCardItem>> = adapterDelegateViewBinding<ExecutorCardItem, ExecutorCardItem, ExecutorReviewCardBinding>(
        { inflater, parent ->
            ExecutorReviewCardBinding.inflate(inflater, parent, false)
        },
        { item, _, _ ->
            item is ExecutorCardItem
        },
        block = {
            bind { _ ->
                binding.root.setOnClickListener { onExecutorSelected(item.id, item.isReviewRequested) }

                // The placeholder drawable is passed as the default image for the avatar URL.
                imageLoader.loadResource(
                    url = item.avatarUrl,
                    view = binding.avatarImage,
                    default = R.drawable.ic_user_profile_avatar_placeholder
                )

                // Rows are recycled, and the last branch below hides these views, so they must be
                // shown again here or a reused row would keep them hidden.
                binding.offersCountText.visibility = View.VISIBLE
                binding.ratingText.visibility = View.VISIBLE
                binding.newExecutorText.visibility = View.GONE

                // Example: respondCount 3 with rating 4.5 shows "4.50" plus the plural text for 3;
                // respondCount 3 with null rating shows the no-rating string; a null or zero
                // respondCount shows only the new-executor text.
                if (item.respondCount.intOrZero() > 0 && item.rating.doubleOrZero() > 0) {
                    // String.format without a locale uses the default locale, so the decimal
                    // separator follows the device setting.
                    binding.ratingText.text = String.format("%.2f", item.rating)
                    val respondsCount = item.respondCount
                    // The check narrows the nullable count to the Int that getQuantityString
                    // requires.
                    if (respondsCount != null) {
                        binding.offersCountText.text = context
                            .resources
                            .getQuantityString(R.plurals.number_responds, respondsCount, respondsCount)
                    }
                } else if (item.respondCount.intOrZero() > 0 && item.rating.isNullOrZero) {
                    binding.ratingText.text = context.getString(R.string.no_rating)
                    val respondsCount = item.respondCount
                    if (respondsCount != null) {
                        binding.offersCountText.text = context.resources.getQuantityString(
                            R.plurals.number_responds,
                            respondsCount,
                            respondsCount
                        )
                    }
                } else {
                    // With no responds, both statistics are hidden and the new-executor text takes
                    // their place.
                    binding.offersCountText.visibility = View.GONE
                    binding.ratingText.visibility = View.GONE
                    binding.newExecutorText.visibility = View.VISIBLE
                }

                // The label appears only in the RESPONDS source and only for executors with a
                // requested review.
                binding.reviewRequestText.visibility = if (
                    executorSource == ExecutorSelectionFragment.Params.ExecutorSource.RESPONDS &&
                    item.isReviewRequested
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                binding.executorNameText.text = item.name

                binding.documentsValidatedText.isVisible = item.isDocumentsValidated
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
