package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** How far a verification step has come; the step's icon is tinted by it. */
enum class SNSStepState(val color: Int) {
    INIT(0xFF757575.toInt()),
    PENDING(0xFFF9A825.toInt()),
    APPROVED(0xFF2E7D32.toInt()),
    REJECTED(0xFFC62828.toInt()),
}

/** The SDK's icon view: tinted by the state of the step it shows. */
class SNSImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var stepState: SNSStepState = SNSStepState.INIT
        set(value) {
            field = value
            imageTintList = ColorStateList.valueOf(value.color)
        }
}

fun SNSImageView.setSnsStepState(state: SNSStepState) {
    stepState = state
}
