/*
 * Builds a full-window dialog whose bottom-sheet content is tied to a set of chosen views.
 * setBehaviorViews must be called before onCreate. onCreate then takes the
 * LockableBottomSheetBehaviour of the content view, opens it collapsed or expanded, and wires a
 * state callback and touch listeners. The callback sets isLocked whenever the sheet settles
 * expanded or collapsed, cancels the dialog when the sheet is hidden, and resizes the content.
 * Touching any behaviour view clears isLocked again. If the content view is unset or its behaviour
 * is not lockable, the dialog only logs a message and skips this handling.
 */
package app.cancellation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.common2.Logger2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import mx.youfix.client.R
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.view.LockableBottomSheetBehaviour

/**
 * Provided for BottomSheetDialogFragment configuring.
 * Allows user to collapse/expand the dialog via any view inside or to dismiss the dialog
 * by swiping down (on the area free from clickable or scrollable views)
 */
class RestrictedBottomSheetDialog(
    context: Context,
    theme: Int = R.style.custom_Theme_Design_Light_RestrictedBottomSheetDialog,
    private val isCollapsed: Boolean
) : Dialog(context, theme), DIAware {
    override val di by closestDI(context)
    private lateinit var contentView: View
    private lateinit var behaviorViews: List<View>

    /**
     * Created lazily, so the DI container is queried only when a message is logged.
     */
    private val log by lazy { direct.instance<Logger2.LoggerFactory>().forClass(this::class) }

    /**
     * @param view BottomSheet's main view (should be set as root for behaviour)
     * @param views list of views where touch event will be handled
     */
    fun setBehaviorViews(view: View, views: List<View>) {
        contentView = view
        behaviorViews = views
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Without setBehaviorViews the lateinit field is unset, and this check avoids the
        // exception that reading it would throw.
        if (!::contentView.isInitialized) {
            log.debug("contentView not initialized, call setBehaviorViews() before super.onCreateDialog()!")
            return
        }

        @Suppress("UNCHECKED_CAST")
        val behaviour = BottomSheetBehavior.from(contentView) as? LockableBottomSheetBehaviour<View>
        if (behaviour == null) {
            log.debug("this.bottomSheet behavior should implement RestrictedBottomSheetBehavior!")
            return
        }

        setupBehavior(behaviour)
        setupTouchListeners(behaviour)
    }

    private fun setupBehavior(behaviour: LockableBottomSheetBehaviour<View>) {
        setOnShowListener {
            // This show listener replaces any show listener set earlier on this dialog.
            behaviour.state = if (isCollapsed) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
        behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED ->
                        behaviour.isLocked = true
                    BottomSheetBehavior.STATE_HIDDEN -> this@RestrictedBottomSheetDialog.cancel()
                }

                // Runs for every state, so dragging and settling also set MATCH_PARENT. Only the
                // collapsed state uses peekHeight.
                updateHeight(behaviour, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun setupTouchListeners(behaviour: LockableBottomSheetBehaviour<View>) {
        behaviorViews.forEach { view ->
            view.setOnTouchListener { _, _ ->
                behaviour.isLocked = false
                // Returning false leaves the touch unconsumed, so the view still handles it as
                // usual.
                false
            }
        }
    }

    private fun updateHeight(behaviour: LockableBottomSheetBehaviour<View>, newState: Int) {
        val contentLayoutParams = contentView.layoutParams as? CoordinatorLayout.LayoutParams
            ?: return

        contentLayoutParams.height = when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> behaviour.peekHeight
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Needed so the changed height takes effect on the next layout pass.
        contentView.requestLayout()
    }
}
