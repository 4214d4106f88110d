package app.di

import app.typetoken.o_2
import app.domain.user.GetPrivacyAndTermsUseCase

/**
 * Another separate GetPrivacyAndTermsUseCase key, distinct from ProfileKey.
 */
class ProfileKey3 : o_2<GetPrivacyAndTermsUseCase>()
