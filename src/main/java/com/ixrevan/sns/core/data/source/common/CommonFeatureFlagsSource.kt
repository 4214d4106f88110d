package com.ixrevan.sns.core.data.source.common

import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantResponse

/** A feature flag as the server sends it. */
data class RemoteFeatureFlag(val enabled: Boolean, val value: String?)

/**
 * The verification server's requests for the data every screen needs: the applicant, the
 * required documents' status, the flow's config, texts, terms and feature flags.
 */
interface CommonFeatureFlagsSource {
    suspend fun getApplicantResponse(applicantId: String): Applicant

    suspend fun getRequiredIdDocStatus(preScreenDocs: Boolean): ApplicantResponse

    suspend fun getConfig(reload: Boolean): AppConfig

    suspend fun getStrings(lang: String): Map<String, Any>?

    suspend fun getAgreement(): Agreement?

    suspend fun load(flags: List<String>): Map<String, RemoteFeatureFlag>
}
