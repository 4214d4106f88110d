package com.ixrevan.sns.core.theme

/** Sizes a host app's theme may set for the SDK's screens. */
enum class SNSMetricElement { SCREEN_HORIZONTAL_MARGIN }

/** A theme the host app gives the SDK: sizes by element, in pixels. */
class SNSTheme(val metrics: Map<SNSMetricElement, Number> = emptyMap())
