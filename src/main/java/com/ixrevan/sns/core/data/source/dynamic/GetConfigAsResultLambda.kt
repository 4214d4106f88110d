/*
 * Wraps the repository's config load as a suspend function object, passing the reinit flag fixed
 * at construction to loadConfigResult on every call.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.AppConfig

    internal class GetConfigAsResultLambda(private val repository: DataRepositoryImpl, private val reinit: Boolean) : suspend () -> ApplicantResult<AppConfig> {
        override suspend fun invoke(): ApplicantResult<AppConfig> {
            return repository.loadConfigResult(reinit)
        }
    }
