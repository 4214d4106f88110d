/*
 * Bottom-sheet picker that lists country codes and reports the tapped one to the hosting parent
 * fragment or activity. newInstance serialises the list to JSON and stores the current choice as a
 * Serializable. readArguments restores both, onCreateDialog builds the list from them, and
 * onSaveInstanceState writes them back under the same keys. The host must implement
 * OnCountryCodeChosenListener, because the click handler casts to it.
 */
package mineren

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBottomSheetFragment
import kotlinx.serialization.json.Json
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.base.view.utils.parentOrActivity
import ru.syneren.youfix.ui.base.view.utils.withArguments
import mx.youfix.client.R
import ui.user.CountryCodeAdapter
import kotlinx.serialization.builtins.ListSerializer

class CountryCodePickerDialog : BaseBottomSheetFragment<CountryCodePickerDialog.OnCountryCodeChosenListener>() {

    /**
     * Filled only by readArguments; both fields must be non-null before onCreateDialog runs, since
     * it dereferences them with !!.
     */
    private var countryCodes: List<CountryCode>? = null
    private var chosenCode: CountryCode? = null

    interface OnCountryCodeChosenListener {
        fun onCountryCodeChosen(code: CountryCode)
    }

    override fun readArguments(bundle: Bundle) {
        bundle.getString(ARG_CODE)?.let { string ->
            jsonFormat.decodeFromString(ListSerializer(CountryCode.serializer()), string)?.let {
                countryCodes = it
                // The chosen code is read only when the list string exists, so a bundle without
                // ARG_CODE leaves both fields null.
                chosenCode = bundle.getSerializable(CH_ARG_CODE) as CountryCode?
            }
        }
    }

    override fun onCreateDialog(savedInsanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        val view = View.inflate(context, R.layout.bottom_sheet_choose_code, null).apply {
            val adapter = CountryCodeAdapter(countryCodes!!, chosenCode!!) {
                (parentOrActivity as OnCountryCodeChosenListener).onCountryCodeChosen(it)
                // Cancelled after the listener call, so the host has already received the code
                // when the sheet closes.
                dialog.cancel()
            }
            val rvCountryCode = findViewById<RecyclerView>(R.id.rvCountryCode)
            rvCountryCode.adapter = adapter
            rvCountryCode.layoutManager = LinearLayoutManager(
                rvCountryCode.context, LinearLayoutManager.VERTICAL, false
            )
        }
        dialog.setContentView(view)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null list is saved as an empty JSON array, which restores as an empty list rather than
        // null.
        outState.putString(ARG_CODE, jsonFormat.encodeToString(ListSerializer(CountryCode.serializer()), countryCodes.orEmpty()))
        outState.putSerializable(CH_ARG_CODE, chosenCode)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val ARG_CODE = "argCode"
        private const val CH_ARG_CODE = "chArgCode"
        private val jsonFormat = Json.Default

        fun newInstance(chosenCode: CountryCode, codes: List<CountryCode>): CountryCodePickerDialog {
            return CountryCodePickerDialog().withArguments {
                putString(ARG_CODE, jsonFormat.encodeToString(ListSerializer(CountryCode.serializer()), codes))
                putSerializable(CH_ARG_CODE, chosenCode)
            }
        }
    }
}
