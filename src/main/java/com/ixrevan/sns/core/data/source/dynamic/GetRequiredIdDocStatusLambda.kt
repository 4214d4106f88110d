/*
 * Wraps the repository's document status load as a suspend function object, passing the reinit
 * flag fixed at construction to loadDocumentStatus on every call.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.ApplicantResponse

    internal class GetRequiredIdDocStatusLambda(private val repository: DataRepositoryImpl, private val reinit: Boolean) : suspend () -> ApplicantResult<ApplicantResponse> {
        override suspend fun invoke(): ApplicantResult<ApplicantResponse> {
            return repository.loadDocumentStatus(reinit)
        }
    }
