package ru.syneren.youfix.ui.base.view.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Lets [scrollView] scroll its [content] clear of the keyboard: while the keyboard is shown its height is
 * added to the content's bottom padding.
 */
fun addInsetPaddingToScrollViewContent(scrollView: View, content: View) {
    val initial = content.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(scrollView) { _, insets ->
        content.updatePadding(bottom = initial + insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        insets
    }
}
