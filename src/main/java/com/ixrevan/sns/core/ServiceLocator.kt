/*
 * Wires the services of one SDK launch around a single verification-server session opened with the
 * token provider. That one session object serves as the feature-flag source, the applicant data
 * source and the applicant repository. DataRepositoryImpl combines it with the settings repository
 * on an IO coroutine scope. Construction registers the session with Analytics, and close
 * unregisters it and cancels the scope, so close ends the locator's useful life.
 */
package com.ixrevan.sns.core

import com.ixrevan.sns.core.analytics.Analytics
import com.ixrevan.sns.core.data.source.applicant.ApplicantDataSource
import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.common.CommonFeatureFlagsSource
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import com.ixrevan.sns.core.data.source.dynamic.DataRepositoryImpl
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider
import com.ixrevan.sns.core.data.source.settings.SettingsRepository
import com.ixrevan.sns.remote.VerificationServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The services of one launch of the SDK, all talking to the verification server with the
 * launch's access token.
 */
class ServiceLocator(val tokenProvider: TokenProvider<String>) {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val server = VerificationServer.session(tokenProvider)

    val commonRepository = CommonRepository()

    val settingsRepository = SettingsRepository()

    val commonService: CommonFeatureFlagsSource = server

    val applicantDataSource: ApplicantDataSource = server

    val applicantRepository: ApplicantRepository = server

    val dataRepository: ApplicantDataSource2 =
        DataRepositoryImpl(settingsRepository, applicantDataSource, commonService, scope, tokenProvider = tokenProvider)

    val extensionsRepository = ExtensionProvider()

    /**
     * The same instance as dataRepository, not a second repository.
     */
    val dynamicRepository: ApplicantDataSource2 get() = dataRepository

    init {
        Analytics.setDataSource(server)
    }

    /** Asks the server whose applicant the token is, and keeps the id. */
    suspend fun signIn(): String = server.applicantId().also { settingsRepository.setApplicantId(it) }

    fun close() {
        Analytics.setDataSource(null)
        // Cancels every coroutine started on the scope, including those of DataRepositoryImpl.
        scope.cancel()
    }
}
