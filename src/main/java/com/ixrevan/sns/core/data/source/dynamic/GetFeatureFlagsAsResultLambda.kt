/*
 * Wraps the repository's feature flag load as a suspend function object; each call returns the
 * result of loadFeatureFlagsResult without changing it.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2.FeatureFlags

    internal class GetFeatureFlagsAsResultLambda(private val repository: DataRepositoryImpl) :
        suspend () -> ApplicantResult<FeatureFlags> {
        override suspend fun invoke(): ApplicantResult<FeatureFlags> {
            return repository.loadFeatureFlagsResult()
        }
    }
