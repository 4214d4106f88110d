/*
 * On the observed lifecycle's ON_DESTROY event, unregisters itself and sets the element of each of
 * the three button holders to null, so those holders no longer point at the views.
 */
package ru.syneren.youfix.ui.offer.creation

import android.widget.RadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * Clears the button references once the observed lifecycle is destroyed.
 */
class BottomSheetLifecycleObserver : LifecycleEventObserver {

    /**
     * These holders and lifecycle are lateinit, so they must be assigned before ON_DESTROY arrives
     * or reading them throws.
     */
    lateinit var radioButtonRef: Ref.ObjectRef<RadioButton?>
    lateinit var secondRadioButtonRef: Ref.ObjectRef<RadioButton?>
    lateinit var materialButtonRef: Ref.ObjectRef<MaterialButton?>

    lateinit var lifecycle: Lifecycle

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes itself from the stored lifecycle field, not from source.
            lifecycle.removeObserver(this)
            materialButtonRef.element = null
            radioButtonRef.element = null
            secondRadioButtonRef.element = null
        }
    }
}
