/*
 * Wraps the repository's localized strings load as a suspend function object; each call returns
 * the result of loadStringsResult without changing it.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2.LocalizedStrings

    internal class GetStringsAsResultLambda(private val repository: DataRepositoryImpl) : suspend () -> ApplicantResult<LocalizedStrings> {

        override suspend fun invoke(): ApplicantResult<LocalizedStrings> {
            return repository.loadStringsResult()
        }
    }
