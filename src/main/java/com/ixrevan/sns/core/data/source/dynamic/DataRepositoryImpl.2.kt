package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.ff.FeatureFlagRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class DataRepositoryImpl {

    /**
     * Reads the review level before and after refreshing both sources so that a level switch
     * caused by the refresh can be detected and the document status reloaded.
     */
    private suspend fun updateDocumentStatusAndApplicant(scope: CoroutineScope) {
        coroutineScope {
            try {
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
                // A null level after the refresh never counts as a change, so losing the review
                // does not trigger a reload.
                val levelChanged = currentStepName2 != currentStepName && currentStepName2 != null
                logI { "level changed $levelChanged" }
                if (levelChanged) {
                    applicantDataSource2.loadDocumentStatus(true)
                }
                publishUpdates()
            } catch (t: Throwable) {
                logE { "update exception: $t" }
            }
        }
    }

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

        // Reached only after a failed load; callers get an empty flag list rather than the
        // previous flags.
        return ApplicantDataSource2.FeatureFlags(flags = emptyList())
    }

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


    private suspend fun getApplicantAsResult(
        forceUpdate: Boolean,
        locale: String?
    ) = applicantDataSource.loadApplicantResult(forceUpdate, locale)
}
