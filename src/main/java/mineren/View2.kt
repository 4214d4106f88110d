/*
 * Display operations the phone-number presenter calls: hiding loading, showing policy and terms,
 * and opening the country picker.
 */
package mineren

import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms

interface View2 {
    fun hideLoading()

    fun showPolicy(privacyPolicy: PrivacyPolicy, serviceTerms: ServiceTerms)

    fun showCountryPicker(countryCode: CountryCode, countryCodes: List<CountryCode>)
}
