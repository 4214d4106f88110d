/*
 * Lets DiffUtil match reviews by id and redraw one only when the whole review differs by equals.
 */
package reviews

import androidx.recyclerview.widget.DiffUtil
import ru.syneren.youfix.entity.model.Review

class ReviewDiffCallback: DiffUtil.ItemCallback<Review>() {

	override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
		return oldItem.id == newItem.id
	}

	override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {
		return oldItem == newItem
	}

}
