/*
 * Shows country codes as radio items, checking the one whose code string matches chCode and
 * passing taps to onClick. getItemCount and onBindViewHolder read the codes list given at
 * construction. The diff callback compares old and new lists with CountryCodeDiffCallback. All
 * items use the same layout, which also serves as the view type passed to inflateItemView.
 */
package ui.user

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recycler.DiffListAdapter
import countries.CountryCodeDiffCallback
import app.ui.binding.CountryCodeBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.CountryCode

class CountryCodeAdapter(
    private val codes: List<CountryCode>,
    private var chCode: CountryCode,
    private val onClick: (CountryCode) -> Unit
) : DiffListAdapter<CountryCode>() {

    private inner class CountryCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding by viewBinding(CountryCodeBinding::bind)

        fun bind(code: CountryCode) {
            with(viewBinding) {
                countryCodeRadio.text = code.code
                countryCodeRadio.setOnClickListener { onClick(code) }

                // Matching is by code string, so a separate CountryCode object with an equal code
                // still shows as checked. The else branch clears the check left on recycled
                // holders.
                if (code.code == chCode.code) {
                    countryCodeRadio.isChecked = true
                } else {
                    countryCodeRadio.isChecked = false
                }
            }
        }
    }

    override fun createItemsDiffCallback(
        oldItems: List<CountryCode>,
        newItems: List<CountryCode>
    ): DiffUtil.Callback {
        return CountryCodeDiffCallback(oldItems, newItems)
    }

    override fun getItemCount(): Int = codes.size

    /**
     * The cast holds because onCreateViewHolder builds only CountryCodeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountryCodeViewHolder).bind(codes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryCodeViewHolder(inflateItemView(parent, viewType))
    }

    /**
     * With a single layout, every position gets the same view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_country_code
    }
}
