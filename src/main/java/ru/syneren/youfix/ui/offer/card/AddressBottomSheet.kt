/*
 * Builds a bottom-sheet dialog that shows an address: a map image with a marker, the city and
 * address text, and an action button. The dialog is returned without being shown. setupBottomSheet
 * runs each time the dialog is shown, and the optional onAction is attached to both the map image
 * and the button.
 */
package ru.syneren.youfix.ui.offer.card

import sheet.AddressCardInfo as Address
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import app.listing.setupBottomSheet
import app.common2.ImageLoader
import app.common2.RoundedCorners
import mx.youfix.client.R

fun createAddressBottomSheet(
    context: Context,
    address: Address,
    imageLoader: ImageLoader,
    onAction: (() -> Unit)?
): BottomSheetDialog {
    val sheet = BottomSheetDialog(context).apply {
        setOnShowListener { setupBottomSheet(this) }
    }
    val view = View.inflate(context, R.layout.bottom_sheet_view_address, null).apply {
        val cornerRadius =
            context.resources.getDimensionPixelOffset(R.dimen.bottom_sheet_corner_radius)
        var mapImage: ImageView? = findViewById(R.id.ivMap)
        imageLoader.loadWithRoundedCornersTo(
            address.imageUrl, mapImage!!,
            RoundedCorners(cornerRadius, cornerRadius, 0, 0),
            R.drawable.ic_mapplaceholder
        ) {
            // The marker icon depends on isDetailed: detailed addresses get the my-address marker
            // and all others get the region icon.
            findViewById<ImageView>(R.id.ivMarker)
                .setImageResource(
                    if (address.isDetailed) R.drawable.ic_marker_my_address_small
                    else R.drawable.ic_single_offer_region
                )
        }
        val btnAction = findViewById<MaterialButton>(R.id.btnAction)
        // When onAction is null, neither view gets a click listener, so tapping the map or the
        // button does nothing.
        onAction?.run {
            mapImage?.setOnClickListener { invoke() }
            btnAction.setOnClickListener { invoke() }
        }
        // A non-detailed address hides the button even when onAction is set, while the map image
        // stays clickable.
        btnAction.isGone = !address.isDetailed
        findViewById<TextView>(R.id.tvCity).text = address.state
        findViewById<TextView>(R.id.tvAddress).text = address.address
        // The description view is always hidden, and nothing in this function fills it.
        findViewById<View>(R.id.tvAddressDescription).isGone = true
        // Release the map view reference on the first lifecycle event
        findViewTreeLifecycleOwner()?.lifecycle?.run {
            addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Removing the observer before clearing the reference makes it run only once,
                    // so later events never reach it.
                    removeObserver(this)
                    mapImage = null
                }
            })
        }

    }
    sheet.setContentView(view)

    return sheet
}
