package com.ixrevan.sns.core.presentation.helper

import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTheme

/** The host app's theme for the SDK's screens, when it gave one. */
object ThemeHelper {
    var customTheme: SNSTheme? = null

    fun getMetricDimension(theme: SNSTheme, element: SNSMetricElement): Number? = theme.metrics[element]
}
