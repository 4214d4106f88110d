/*
 * Label ready for display: its text, text colour as an Int, and an optional background drawable.
 */
package app.offer.category

import android.graphics.drawable.Drawable

data class UIOfferLabel(val text: String, val textColor: Int, val background: Drawable?) {
}
