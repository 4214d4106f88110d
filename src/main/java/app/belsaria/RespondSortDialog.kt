/*
 * Shows a bottom sheet that lets the user pick one of four orderings for responds. The sheet
 * inflates its own layout, hands its option buttons to the base sheet through getSortButtons, and
 * newInstance stores the current ordering in the arguments as a Serializable under "argSort".
 */
package app.belsaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.base.SortBottomSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.SortOptionsBinding
import ru.syneren.youfix.entity.model.RespondSort
import ru.syneren.youfix.ui.base.view.utils.withArguments

class RespondSortDialog: SortBottomSheet<RespondSort>() {
    private val viewBinding: SortOptionsBinding by viewBinding(SortOptionsBinding::bind)

    /**
     * The map is rebuilt from the binding on each call, so it works only after onCreateView has
     * returned the inflated layout; each enum value maps to exactly one button.
     */
    override fun getSortButtons(): Map<RespondSort, CompoundButton> = mapOf(
        RespondSort.NEAREST to viewBinding.nearestOption,
        RespondSort.RATING to viewBinding.ratingOption,
        RespondSort.PRICE_ASC to viewBinding.priceAscOption,
        RespondSort.PRICE_DESC to viewBinding.priceDescOption
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_respond_sort_dialog, container, false)
    }

    companion object {
        fun newInstance(sort: RespondSort): RespondSortDialog {
            return RespondSortDialog().withArguments {
                putSerializable("argSort", sort)
            }
        }
    }
}
