package com.ixrevan.sns.core.common

/** Why a screen of the SDK asks to end it. */
sealed class FinishReason {
    class Cancel : FinishReason()
    class Close : FinishReason()
    class Completed : FinishReason()
    class Continued : FinishReason()
}
