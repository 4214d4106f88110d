/*
 * Builds a bottom sheet from the inflated RateSuggestionBinding layout and wires its agree button
 * to the caller's callback.
 */
package app.ui.offer

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.RateSuggestionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createContactSheet(context: Context, configure: (Dialog) -> Unit): BottomSheetDialog =
    BottomSheetDialog(context).apply {
        val binding = RateSuggestionBinding.inflate(LayoutInflater.from(context))
        // The callback receives the sheet itself, so the caller decides what a tap does, including
        // whether the sheet closes.
        binding.agreeButton.setOnClickListener {
            configure(this)
        }
        setContentView(binding.root)
    }
