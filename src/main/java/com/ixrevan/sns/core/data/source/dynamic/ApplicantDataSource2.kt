/*
 * Declares how the app loads an applicant, its document status, app config, localized strings and
 * feature flags, some as plain values and some wrapped in ApplicantResult, and exposes their
 * combined state as a nullable ApplicantBundle flow. LocalizedStrings resolves text keys, and the
 * settings feature flag can make it show raw keys instead.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.ff.FeatureFlagRegistry
import com.ixrevan.log.Logger2
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantResponse
import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ApplicantDataSource2 {

    suspend fun loadApplicant(
        id: String? = null,
        reload: Boolean = false,
    ): Applicant

    suspend fun loadDocumentStatus(
        reload: Boolean = false,
    ): ApplicantResult<ApplicantResponse>

    val bundleFlow: StateFlow<ApplicantBundle?>

    suspend fun loadApplicantResult(
        id: String?,
        reload: Boolean,
    ): ApplicantResult<Applicant>

    suspend fun loadConfig(
        reload: Boolean = false,
    ): AppConfig

    fun observeServerMessages(): Flow<SNSMessage.ServerMessage>

    suspend fun loadStrings(): LocalizedStrings

    suspend fun loadConfigResult(
        reload: Boolean,
    ): ApplicantResult<AppConfig>

    suspend fun loadFeatureFlags(): FeatureFlags

    suspend fun reset()

    data class LocalizedStrings(

        val strings: MutableMap<String, String> = mutableMapOf(),

        val agreement: Agreement? = null

    ) {
        // Tries the keys in order and returns the first non-null lookup, or an empty string. With
        // keys ("a", "b") and only "b" stored, it yields b's text when the settings flag is off
        // but "a" when the flag is on, because getString then never returns null.
        fun getFirstString(
            vararg resourceKeys: String,
        ): String = resourceKeys.firstNotNullOfOrNull { getString(it) } ?: ""

        // In "keys" mode the key itself is shown instead of the localized text
        fun getString(
            resourceKey: String,
        ): String? = if (FeatureFlagRegistry.settings.isEnabled && FeatureFlagRegistry.settings.value.equals("keys", true)) {
            resourceKey
        } else {
            strings[resourceKey] ?: run {
                Logger2.log(logTag(this), "DataRepository: $resourceKey is not found")
                // A missing key is logged and becomes null only when the settings flag is off.
                // Otherwise the key itself is shown.
                if (!FeatureFlagRegistry.settings.isEnabled) null else resourceKey
            }
        }
    }

    data class ApplicantBundle(

        val applicant: ApplicantResult<Applicant>,

        val documents: ApplicantResult<ApplicantResponse>,

        val config: ApplicantResult<AppConfig>,

        val strings: ApplicantResult<LocalizedStrings>,

        val featureFlags: ApplicantResult<FeatureFlags>

    ) {

        /**
         * Checks applicant, then documents, then config. Errors in strings or featureFlags are not
         * reported here.
         */
        val firstError: Throwable?
            get() = applicant.exception ?: documents.exception ?: config.exception

        /**
         * The empty companion gives extension functions a receiver on ApplicantBundle.
         */
        companion object;

    }

    data class FeatureFlags(
        val flags: List<FeatureFlag>,
    ) {
        data class FeatureFlag(
            val name: String,
            val isEnabled: Boolean,
            val value: String?,
        )
    }

}
