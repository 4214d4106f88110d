/*
 * Builds a bottom sheet that lists the verification stages as text rows in a vertical
 * RecyclerView. createVerificationSheet picks the stage strings from the verification level and
 * whether the account is a company. createStageAdapter supplies the one adapter delegate that
 * binds each string to a TextView row.
 */
package app.ui.offer

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.VerificationStagesSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import decoration.ConditionalSpacingDecoration
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.VerificationLevel

fun createVerificationSheet(
    context: Context,
    verificationLevel: VerificationLevel,
    isCompany: Boolean
): BottomSheetDialog =
    BottomSheetDialog(context).apply {
        val binding = VerificationStagesSheetBinding.inflate(LayoutInflater.from(context))
        binding.stagesList.apply {
            // Vertical and not reversed, so the stages read top to bottom in the order they are
            // added.
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            val adapter = ListDelegationAdapter(createStageAdapter())
            // MEDIUM gives 3 company stages or 4 executor stages. HIGH and HIGHEST give 4 company
            // stages or 5 executor stages. Any other level leaves the list empty, so the sheet
            // shows no rows.
            val items = buildList<String> {
                when (verificationLevel) {
                    VerificationLevel.MEDIUM -> {
                        if (isCompany) {
                            add(context.getString(R.string.company_verification_1_stage))
                            add(context.getString(R.string.company_verification_2_stage))
                            add(context.getString(R.string.company_verification_3_stage))
                        } else {
                            add(context.getString(R.string.executor_verification_1_stage))
                            add(context.getString(R.string.executor_verification_2_stage))
                            add(context.getString(R.string.executor_verification_3_stage))
                            add(context.getString(R.string.executor_verification_4_stage))
                        }
                    }
                    VerificationLevel.HIGH, VerificationLevel.HIGHEST -> {
                        if (isCompany) {
                            add(context.getString(R.string.company_verification_1_stage))
                            add(context.getString(R.string.company_verification_2_stage))
                            add(context.getString(R.string.company_verification_3_stage))
                            add(context.getString(R.string.company_verification_4_stage))
                        } else {
                            add(context.getString(R.string.executor_verification_1_stage))
                            add(context.getString(R.string.executor_verification_2_stage))
                            add(context.getString(R.string.executor_verification_3_stage))
                            add(context.getString(R.string.executor_verification_4_stage))
                            add(context.getString(R.string.executor_verification_5_stage))
                        }
                    }
                    else -> Unit
                }
            }

            // The items are set before the adapter is attached, so the list's first layout already
            // has its data.
            adapter.setItems(items)
            this.adapter = adapter
            // Adds spacing between rows using the vertical and horizontal dimension resources.
            addItemDecoration(
                ConditionalSpacingDecoration(
                    context,
                    R.dimen.item_category_offset_vertical,
                    R.dimen.item_category_offset_horizontal
                )
            )
        }
        setContentView(binding.root)
    }

/**
 * The row layout's root view must be a TextView, because bind casts itemView to TextView and would
 * throw otherwise.
 */
private fun createStageAdapter(): AdapterDelegate<List<String>> =
    adapterDelegate<String, String>(R.layout.item_executor_verification_stage) {
        bind {
            (itemView as TextView).text = item
        }
    }
