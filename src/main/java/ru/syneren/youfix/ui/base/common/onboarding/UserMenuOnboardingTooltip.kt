/*
 * Shows a balloon tooltip below the toolbar's navigation icon and removes it when its OK button is
 * pressed or the lifecycle owner stops. show builds the balloon and wires the OK button to the
 * caller's callback followed by dismiss. It then registers this object on the owner's lifecycle
 * and keeps the balloon in a field so that dismiss can close it later.
 */
package ru.syneren.youfix.ui.base.common.onboarding

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import mx.youfix.client.R
import views.findNavigationIcon

class UserMenuOnboardingTooltip : LifecycleObserver {

    /**
     * The balloon currently on screen, or null when none is shown; dismiss does nothing while this
     * is null.
     */
    private var balloon: Balloon? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun dismiss() {
        balloon?.dismiss()
        balloon = null
    }

    fun show(toolbar: Toolbar, context: Context, onOkClick: () -> Unit, lifecycleOwner: LifecycleOwner) {
        val navigationIconView = toolbar.findNavigationIcon()
        // Throws IllegalStateException when the toolbar has no navigation icon, before anything is
        // built or shown.
        checkNotNull(navigationIconView) {"Unable to show onBoardingTooltip on the toolbar without navigationIcon!"}

        // Half the standard horizontal screen padding; for example, 32 px of padding gives a 16 px
        // margin on each side.
        val margin = context.resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding) / 2
        val newBalloon = Balloon.Builder(context).apply {
            setLifecycleOwner(lifecycleOwner)
            setLayout(R.layout.view_user_menu_hamburger_onboarding)
            setBackgroundColorResource(R.color.navigationMenuCardBackground)
            marginLeft = margin
            marginRight = margin
            setArrowSize(10)
            arrowAlignAnchorPadding = -margin
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setArrowOrientation(ArrowOrientation.TOP)
            setCornerRadius(8F)
        }.build()

        val content = newBalloon.getContentView()
        content.findViewById<TextView>(R.id.tvSubtitle).apply {
            val windowWidth = context.resources.displayMetrics.widthPixels
            // On a 1080 px wide display this caps the subtitle at 756 px.
            val maxTextWidth = (windowWidth * 0.7f).toInt()
            maxWidth = maxTextWidth
        }
        content.findViewById<TextView>(R.id.tvUserMenuOnboardingOkBtn).apply {
            setOnClickListener {
                onOkClick()
                // The callback runs first, while the balloon is still showing; the balloon is
                // dismissed after it.
                dismiss()
            }
        }
        lifecycleOwner.lifecycle.addObserver(this)
        // Stored before showing, so an ON_STOP that arrives right afterwards can find the balloon
        // and dismiss it.
        balloon = newBalloon
        newBalloon.showAlignBottom(navigationIconView)
    }

    companion object

}
