/*
 * State the presenter keeps: submission in progress, Next button enablement, selected country.
 */
package mineren

import ru.syneren.youfix.entity.model.CountryCode

interface ViewState {
    var isLoadingShowed: Boolean

    var isNextButtonActive: Boolean

    var chosenCountryCode: CountryCode
}
