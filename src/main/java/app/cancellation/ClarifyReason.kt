package app.cancellation

//Описывает тип причины отзыва внутри списка причин
enum class ClarifyReason(val value: Int) {
    CLARIFY_WHAT_WENT_WRONG(0),

    CLARIFY_REASON_OF_CANCELLATION(1),

    //Гарантия
    CLARIFY_WHY_WARRANTY_IS_NOT_APPLICABLE(2);

    companion object {
        fun fromValue(value: Int): ClarifyReason? {
            // Returns null for any number that matches no reason, so callers must handle an
            // unknown value.
            return ClarifyReason.values().find { it.value == value }
        }
    }
}
