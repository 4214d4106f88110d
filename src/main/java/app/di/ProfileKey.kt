package app.di

import app.typetoken.o_2
import app.domain.user.GetPrivacyAndTermsUseCase

/**
 * Type key for GetPrivacyAndTermsUseCase; ProfileKey2 and ProfileKey3 are separate classes.
 */
class ProfileKey : o_2<GetPrivacyAndTermsUseCase>()
