package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger2
import com.ixrevan.log.getLogTag
import com.ixrevan.sns.core.common.LocaleHelper
import com.ixrevan.sns.core.common.parseProperties
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentsData
import com.ixrevan.sns.core.data.model.FieldConfig
import com.ixrevan.sns.core.data.model.FlowActionType
import com.ixrevan.sns.core.data.model.FlowType
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.data.model.fromRemote
import com.ixrevan.sns.core.data.model.remote.toAppConfig
import com.ixrevan.sns.core.data.model.remote.toModel
import com.ixrevan.sns.core.data.source.common.CommonFeatureFlagsSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.ixrevan.ff.FeatureFlagRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Holds the keepers that build the app config and the document list, and refreshes them together
 * with the applicant keeper passed in.
 */
internal class DataRepositoryImpl(
    private val commonFeatureFlagsSource: CommonFeatureFlagsSource,
    private val applicantKeeper: DataKeeper<*, *>,
) {

    /**
     * The lambda receives the reinit flag and the previously kept AppConfig, both nullable. Only
     * reinit == true takes the merge path; false or null reloads with the init config instead.
     */
    internal val configKeeper = DataKeeper<Boolean, AppConfig> { reinit, appConfig ->
        val lang = LocaleHelper.locale.language
        Logger2.d(this@DataRepositoryImpl.getLogTag(), "updating config, reinit=$reinit")
        if (reinit == true) {
            // Reloads the config and keeps the previous values where the new one has none
            val remote = commonFeatureFlagsSource.loadConfig(lang)
            // Each field prefers the reloaded value, then the kept one, and for flowName, flowType
            // and actionType a fixed default. For example, a remote flowName of null with a kept
            // flowName of "x" keeps "x". Settings are read three times: once as a String map, and
            // again for their "countryStates" and "countryDependingFields" entries as nested maps.
            AppConfig(
                remote.flowName ?: appConfig?.flowName ?: "<unknown>",
                remote.flowType ?: appConfig?.flowType ?: FlowType.Standalone,
                remote.levelName ?: appConfig?.levelName,
                remote.actionId ?: appConfig?.actionId,
                remote.actionType ?: appConfig?.actionType ?: FlowActionType.None,
                remote.settings?.toNestedMap<String, String>() ?: appConfig?.settings,
                remote.metadata ?: appConfig?.metadata,
                remote.extras ?: appConfig?.extras,
                remote.elements ?: appConfig?.elements,
                remote.strings ?: appConfig?.strings,
                remote.properties?.parseProperties() ?: appConfig?.properties,
                remote.settings?.toNestedMap<Any, Any>()?.get("countryStates")?.toNestedMap<String, String>()
                    ?: appConfig?.countryStates,
                remote.groups?.fromRemote() ?: appConfig?.groups,
                remote.settings?.toNestedMap<Any, Any>()?.get("countryDependingFields")?.toNestedMap<String, String>()
                    ?: appConfig?.countryDependingFields,
                FieldConfig.fromMap(remote.settings) ?: appConfig?.fields
            )
        } else {
            // When no init config is stored, a default SNSInitConfig is used so that the load
            // still runs.
            val conf = LocaleHelper.conf ?: SNSInitConfig()
            commonFeatureFlagsSource.loadConfig(conf, lang).toAppConfig()
        }
    }

    private val documentsKeeper = DataKeeper<Unit, DocumentsData> { _, _ ->
        val response = commonFeatureFlagsSource.loadDocuments()
        // Every entry becomes a Document, and a null remote document stays null in the model
        // instead of the entry being dropped.
        val documents = response.documents.map { (type, document) -> Document(type, document?.toModel()) }.toList()
        DocumentsData(response.status, documents, response.details)
    }

    /**
     * Both keepers update in parallel. coroutineScope returns only after both launches finish, and
     * a failure in one cancels the other and is rethrown to the caller.
     */
    suspend fun updateDocumentStatusAndApplicant(document: Document) {
        coroutineScope {
            launch { documentsKeeper.update() }
            launch { applicantKeeper.update() }
        }
    }


    /**
     * Reads the review level, refreshes two sources in parallel, then reads the level again. Any
     * Throwable raised on this path is logged, so callers never see a failure.
     */
    private suspend fun updateDocumentStatusAndApplicant(scope: CoroutineScope) {
        coroutineScope {
            try {
                // This read happens before the refresh, so it is the baseline for the comparison
                // below.
                val currentStepName = applicantRemoteSource.loadApplicant(false).review?.levelName
                // Refresh both sources in parallel before comparing the level again
                awaitAll(
                    scope.async {
                        applicantDataSource.refresh()
                    },
                    scope.async {
                        applicantDataSource2.refresh()
                    }
                )

                val currentStepName2 = applicantRemoteSource.loadApplicant(false).review?.levelName
                // A change counts only when the new name is non-null. So "a" to "b" and null to
                // "b" are changes, while "a" to null is not.
                val levelChanged = currentStepName2 != currentStepName && currentStepName2 != null
                logI { "level changed $levelChanged" }
                if (levelChanged) {
                    applicantDataSource2.loadDocumentStatus(true)
                }
                // This runs whether or not the level changed.
                publishUpdates()
            } catch (t: Throwable) {
                logE { "update exception: $t" }
            }
        }
    }

    /**
     * Maps each loaded entry to a FeatureFlag with its key, enabled state and value. An Exception
     * during the load or the mapping yields an empty flag list instead of propagating.
     */
    private suspend fun featureFlagsKeeper(
        collector: Unit,
        old: ApplicantDataSource2.FeatureFlags
    ): ApplicantDataSource2.FeatureFlags {
        try {
            val flags = commonFeatureFlagsSource
                .load(FeatureFlagRegistry.remoteFlagsRequest())
                .map {
                    ApplicantDataSource2.FeatureFlags.FeatureFlag(key = it.key, enable = it.value.enabled, value = it.value.value)
                }

            return ApplicantDataSource2.FeatureFlags(flags)
        } catch (e: Exception) {
            logE(throwable = e) { "Failed to parse remote FFs" }
        }

        // This line is reached only after the catch has logged a failure.
        return ApplicantDataSource2.FeatureFlags(flags = emptyList())
    }

    /**
     * Steps two to six each refresh one source and step seven only publishes. Nothing here
     * enforces an order between them, so the caller decides the sequence.
     */
    private suspend fun getAllStepTwo() {
        applicantDataSource.refresh()
    }

    private suspend fun getAllStepThree() {
        applicantDataSource2.refresh()
    }

    private suspend fun getAllStepFour() {
        configDataSource.refresh()
    }

    private suspend fun getAllStepFive() {
        applicantRemoteSource.refresh()
    }

    private suspend fun getAllStepSix() {
        applicantCache.refresh()
    }

    private suspend fun getAllStepSeven() {
        publishUpdates()
    }


    /**
     * Passes forceUpdate and locale unchanged to the applicant source's result loader.
     */
    private suspend fun getApplicantAsResult(
        forceUpdate: Boolean,
        locale: String?
    ) = applicantDataSource.loadApplicantResult(forceUpdate, locale)
}

/**
 * Keeps the entries with a string key whose value is a map, narrowing the inner keys and values
 * to [K] and [V]; entries left without any inner values are dropped.
 */
private inline fun <reified K, reified V> Map<*, *>.toNestedMap(): Map<String, Map<K, V>> =
    mapNotNull { (key, value) ->
        val name = key as? String ?: return@mapNotNull null
        // Entries whose key is not a String or whose value is not a Map are dropped.
        val inner = value as? Map<*, *> ?: return@mapNotNull null
        // Inner keys that are not K and values that are not V are skipped. For example, {"a":
        // {"x": 1}} narrowed to String and String leaves no pairs, so "a" is dropped entirely.
        inner.keys.filterIsInstance<K>()
            .mapNotNull { innerKey -> (inner[innerKey] as? V)?.let { innerKey to it } }
            .takeIf { it.isNotEmpty() }
            ?.toMap()
            ?.let { name to it }
    }.toMap()
