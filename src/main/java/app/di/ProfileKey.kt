/*
 * Subclasses o_2 over GetPrivacyAndTermsUseCase; nested AddLanguage does so over
 * AddLanguageRequest.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.GetPrivacyAndTermsUseCase
import portfolio.AddLanguageRequest

class ProfileKey : o_2<GetPrivacyAndTermsUseCase>() {

    class AddLanguage : o_2<AddLanguageRequest>()
}
