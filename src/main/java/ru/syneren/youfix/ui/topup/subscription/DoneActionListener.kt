/*
 * Marks the editor action as handled only for IME_ACTION_DONE, so every other action gets default
 * handling.
 */
package ru.syneren.youfix.ui.topup.subscription

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class DoneActionListener : TextView.OnEditorActionListener {
  override fun onEditorAction(
   p1: TextView?,
   p2: Int,
   p3: KeyEvent?
  ): Boolean = p2 == EditorInfo.IME_ACTION_DONE
 }
