/*
 * Validates offer creation components and reports at most one error per component. A Text error
 * carries a Kind; every other failure is the generic Other. The validate method walks the list in
 * order and uses mapNotNull, so valid components are dropped and the errors keep the input order.
 * Its when is used as an expression and therefore must be exhaustive: a new component subtype will
 * not compile until it gets a branch here.
 */
package offer.creation

import app.validation.phoneNumberMatcher
import ru.syneren.youfix.entity.offer.CreationOfferComponent

sealed class ComponentError {

    abstract val index: Int

    data class Other(override val index: Int) : ComponentError()

    data class Text(override val index: Int, val error: Kind) : ComponentError() {
        enum class Kind {
            MIN_LENGTH_ERROR,
            MAX_LENGTH_ERROR,
            CONTAINS_PHONE_NUMBER
        }
    }

    companion object {

        /**
         * Returns one error at most per component; index holds the component's list position
         * (sortIndex).
         */
        fun validate(components: List<CreationOfferComponent>): List<ComponentError> {
            return components.mapNotNull {
                when (it) {
                    is CreationOfferComponent.Text -> {
                        // The phone number check runs before the length rules, so a text that
                        // contains a number always gets CONTAINS_PHONE_NUMBER, even if its length
                        // is also out of range.
                        if (it.value != null && phoneNumberMatcher().containsPhoneNumber(it.value)) {
                            Text(it.sortIndex, Text.Kind.CONTAINS_PHONE_NUMBER)
                        } else {
                            validateText(it)?.let { err -> Text(it.sortIndex, err) }
                        }
                    }
                    is CreationOfferComponent.IntField -> {
                        // An optional field left empty passes. Otherwise a null value or one
                        // outside the inclusive range fails: with min 1 and max 5, a value of 5
                        // passes and 6 fails.
                        if (!it.isRequired && it.value == null) null else {
                            if (it.value == null || !(it.minValue..it.maxValue).contains(it.value)) ComponentError.Other(it.sortIndex) else null
                        }
                    }
                    is CreationOfferComponent.FloatField -> {
                        if (!it.isRequired && it.value == null) null else {
                            if (it.value == null || !(it.minValue..it.maxValue).contains(it.value)) ComponentError.Other(it.sortIndex) else null
                        }
                    }
                    is CreationOfferComponent.Checkbox -> null
                    is CreationOfferComponent.PaymentType -> null
                    is CreationOfferComponent.Price -> {
                        // A price equal to minPrice passes; only a strictly lower value or a
                        // missing required value fails.
                        if (!it.isRequired && it.value == null) null else {
                            if (it.value == null || it.value < it.minPrice) ComponentError.Other(it.sortIndex) else null
                        }
                    }
                    is CreationOfferComponent.Address -> {
                        // Only a required address with no value fails. The DateRange branch below
                        // follows the same rule for its period.
                        if (!it.isRequired || it.value != null) null else ComponentError.Other(it.sortIndex)
                    }
                    is CreationOfferComponent.DateRange -> {
                        if (!it.isRequired || it.period != null) null else ComponentError.Other(it.sortIndex)
                    }
                    is CreationOfferComponent.Images -> {
                        // Count limits apply only to required components, so an optional image
                        // list passes at any size. With minCount 1 and maxCount 3, a list of 0 or
                        // 4 images fails. Files are checked the same way.
                        if (!it.isRequired) null else {
                            if (it.images.size > it.maxCount || it.minCount > it.images.size) ComponentError.Other(it.sortIndex) else null
                        }
                    }
                    is CreationOfferComponent.Files -> {
                        if (!it.isRequired) null else {
                            if (it.files.size > it.maxCount || it.minCount > it.files.size) ComponentError.Other(it.sortIndex) else null
                        }
                    }
                }
            }
        }

        private fun validateText(component: CreationOfferComponent.Text): Text.Kind? {
            return with(component) {
                when {
                    // An optional text that is null or blank passes. An optional text that is
                    // non-blank but too short still fails: with minLength 10, "abc" gives
                    // MIN_LENGTH_ERROR.
                    !isRequired && (value.isNullOrBlank()) -> null
                    // This catches a required null or empty value. It also lets the compiler treat
                    // value as non-null in the length checks below.
                    value.isNullOrEmpty() -> Text.Kind.MIN_LENGTH_ERROR
                    value.length < minLength -> Text.Kind.MIN_LENGTH_ERROR
                    value.length > maxLength -> Text.Kind.MAX_LENGTH_ERROR
                    else -> null
                }
            }
        }
    }
}
