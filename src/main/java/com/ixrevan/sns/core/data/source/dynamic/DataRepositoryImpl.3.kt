/*
 * Keeps five pieces of applicant data (applicant, required documents, config, localized strings
 * and feature flags), each cached by its own DataKeeper. Once all five hold a result, it publishes
 * them together as one bundle in bundleFlow. Every load method runs its keeper, compares the
 * result with the keeper's previous cached value, and rebuilds the bundle only when they differ. A
 * shared socket subscription triggers a full reload when it starts and on applicant-change events,
 * and that reload ends by starting a loop that re-fetches documents and applicant while active
 * documents remain. reset reloads all five pieces in parallel, and refreshAll reloads three of
 * them.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger2
import com.ixrevan.log.tag
import com.ixrevan.sns.core.TokenProvider
import com.ixrevan.sns.core.common.OfferDetails
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantResponse
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.data.model.SNSMessage
import com.ixrevan.sns.core.data.model.remote.response.toApplicant
import com.ixrevan.sns.core.data.source.applicant.ApplicantDataSource
import com.ixrevan.sns.core.data.source.common.CommonFeatureFlagsSource
import com.ixrevan.sns.core.data.source.settings.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The keepers, the socket sharing and every background job run in scope. dispatcher, which is IO
 * by default, is where the keepers and the launched update jobs run.
 */
internal class DataRepositoryImpl(
    private val settingsRepository: SettingsRepository,
    private val applicantDataSource: ApplicantDataSource,
    private val commonService: CommonFeatureFlagsSource,
    internal val scope: CoroutineScope,
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val tokenProvider: TokenProvider<String>
) : ApplicantDataSource2 {

    companion object

    /**
     * Loads with the given id, or with the stored applicant id when the argument is null, and maps
     * the response to an Applicant.
     */
    private val applicantKeeper = DataKeeper<Applicant, String>(scope, dispatcher, { id, _ ->
        val applicantId = id ?: settingsRepository.getApplicantId()
        toApplicant(commonService.getApplicantResponse(applicantId))
    }, "${tag()} Applicant")

    /**
     * The pre-screen flag is read from settings on each load, so a changed setting applies to the
     * next load.
     */
    private val documentsKeeper = DataKeeper<ApplicantResponse, Unit>(scope, dispatcher, { _, _ ->
        RemoteApplicantMapper.toDocuments(commonService.getRequiredIdDocStatus(preScreenDocs = settingsRepository.isPreScreenDocs))
    }, "${tag()} Documents")

    /**
     * The Boolean argument is the reload flag passed to getConfig, and a null argument counts as
     * false.
     */
    private val configKeeper =
        DataKeeper<AppConfig, Boolean>(scope, dispatcher, { reload, _ -> commonService.getConfig(reload == true) }, "${tag()} Config")

    /**
     * A null map from the server becomes empty, and only entries whose value is a String are kept.
     */
    private val stringsKeeper = DataKeeper<ApplicantDataSource2.LocalizedStrings, Unit>(scope, dispatcher, { _, _ ->
        val strings = (commonService.getStrings(lang = OfferDetails.getLocale().language) ?: emptyMap())
            .filter { it.value is String }
            .mapValues { it.value as String }
            .toMutableMap()
        // The init config's strings are written over the server's, so for the same key the init
        // config wins: server title=A and config title=B give B.
        ApplicantDataSource2.LocalizedStrings(strings, commonService.getAgreement()).also {
            (OfferDetails.conf ?: SNSInitConfig()).strings?.forEach { (key, value) ->
                it.strings.set(key, value)
            }
        }
    }, "${tag()} Strings")

    private val featureFlagsKeeper = DataKeeper<ApplicantDataSource2.FeatureFlags, Unit>(scope, dispatcher, { _, _ ->
        RemoteApplicantMapper.toFeatureFlags(commonService)
    }, "${tag()} FeatureFlags")

    /**
     * The status-polling collector. startStatusUpdates waits for the previous one before replacing
     * it, and reset cancels it.
     */
    private var statusJob: Job? = null

    private suspend fun startStatusUpdates(coroutineScope: CoroutineScope) {
        statusJob?.join()

        statusJob = coroutineScope.launch(dispatcher) {
            // collectLatest cancels a pending delay when a new documents state arrives, so each
            // reload's result restarts the wait. While documents stay active the loop keeps
            // re-polling, and it idles once none are active or the state is not a value.
            documentsKeeper.state.collectLatest { documents ->
                val requireStatusUpdate =
                    documents is ApplicantResult.Value && documents.value.hasActiveDocuments
                Logger2.d(tag(), "Document status update required: $requireStatusUpdate")
                if (requireStatusUpdate) {
                    // Global.statusDelayMs is read as milliseconds, so 3000 gives 3 s; a null
                    // value falls back to 10 seconds.
                    delay(Global.statusDelayMs?.toDuration(DurationUnit.MILLISECONDS) ?: 10.seconds)
                    loadDocumentStatus(reload = true)
                    loadApplicant(settingsRepository.getApplicantId(), reload = true)
                }
            }
        }
    }

    /**
     * The token is read once, when the repository is built, and consecutive equal messages are
     * dropped. Sharing stops 5 seconds after the last subscriber leaves, and the next subscriber
     * restarts the socket flow.
     */
    private val serverMessages: SharedFlow<SNSMessage.ServerMessage> =
        applicantDataSource.observeSocket(tokenProvider.getToken()).distinctUntilChanged().onEach {
            // A ServerStatus message sets the socket language, and an ApplicantDidChanged message
            // triggers a full reload.
            if (it is SNSMessage.ServerStatus) {
                LanguageProvider.socketLanguageCode = it.lang
            } else if (it is ApplicantDidChanged) {
                restartManualUpdate()
            }
        }.onStart {
            Logger2.d(tag(), "observeServerMessages: start subscription")
            // Each upstream start, including a restart after sharing stopped, reloads all data.
            restartManualUpdate()
        }.catch {
            // a failed socket only ends the subscription
        }.onCompletion {
            Logger2.e(tag(), "observeServerMessages: complete => ${it?.message}")
        }.shareIn(scope, started = SharingStarted.WhileSubscribed(5000L))

    override fun observeServerMessages(): SharedFlow<SNSMessage.ServerMessage> = serverMessages

    /**
     * The current full-reload job. Starting a new reload cancels the old one first, so an older
     * sequence is stopped before the next begins.
     */
    private var restartJob: Job? = null

    /** The key of the last server event, which the next connection passes on. */
    internal val keeper = EventKeyKeeper()

    /** Subscribes anew: reloads the data and restarts the status updates. */
    internal fun reconnect() = restartManualUpdate()

    /** Reloads the applicant, the documents' status and the config in parallel. */
    internal suspend fun refreshAll(scope: CoroutineScope) {
        // awaitAll fails as soon as any load throws, and getOrThrow throws on a failed result.
        awaitAll(
            scope.async { loadApplicant(settingsRepository.getApplicantId(), reload = true) },
            scope.async { loadDocumentStatus(reload = true) },
            scope.async { loadConfig(true) }
        )
    }

    private fun restartManualUpdate() {
        restartJob?.cancel()
        // Loads run in sequence: applicant, documents, config, strings, and then the status loop,
        // so the loop starts after the documents state is filled. Feature flags are not reloaded
        // here.
        restartJob = scope.launch(dispatcher) {
            applicantKeeper.loadData(args = settingsRepository.getApplicantId(), reload = true)
            loadDocumentStatus(reload = true)
            loadConfig(reload = true)
            loadStrings()
            startStatusUpdates(this)
        }
    }

    /**
     * Stays null until every keeper has a cached result.
     */
    private val mutableBundle = MutableStateFlow<ApplicantDataSource2.ApplicantBundle?>(null)

    /**
     * Same instance as mutableBundle, exposed through bundleFlow.
     */
    private val bundle = mutableBundle

    private fun updateDataFlow() {
        // Reads each keeper's latest cached result without waiting. A keeper that has not emitted
        // yet yields null.
        val applicantResult = applicantKeeper.state.replayCache.firstOrNull()
        val documentsResult = documentsKeeper.state.replayCache.firstOrNull()
        val configResult = configKeeper.state.replayCache.firstOrNull()
        val stringsResult = stringsKeeper.state.replayCache.firstOrNull()
        val featureFlagsResult = featureFlagsKeeper.state.replayCache.firstOrNull()
        if (
            applicantResult == null ||
            documentsResult == null ||
            configResult == null ||
            stringsResult == null ||
            featureFlagsResult == null
        ) {
            Logger2.d(tag(), "updateDataFlow: skipping ...")
            return
        }

        bundleFlow.value = ApplicantDataSource2.ApplicantBundle(
            applicant = applicantResult,
            documents = documentsResult,
            config = configResult,
            strings = stringsResult,
            featureFlags = featureFlagsResult
        )
    }

    /**
     * it is the keeper's cached value from before the load. The bundle is rebuilt only when the
     * new result differs from it, so reloading identical data emits nothing. When nothing was
     * cached yet, any result counts as a change.
     */
    private suspend fun <T> T?.updateDataPart(task: suspend () -> T): T = let {
        val result = task()
        if (it != result) {
            updateDataFlow()
        }
        result
    }

    override val bundleFlow: MutableStateFlow<ApplicantDataSource2.ApplicantBundle?>
        get() = bundle

    /**
     * The same flag is passed both as the keeper argument and as its reload flag.
     */
    override suspend fun loadConfigResult(reload: Boolean) =
        configKeeper.state.replayCache.firstOrNull().updateDataPart { configKeeper.loadData(reload, reload) }

    override suspend fun loadConfig(reload: Boolean) = loadConfigResult(reload).getOrThrow()

    override suspend fun loadDocumentStatus(reload: Boolean) =
        documentsKeeper.state.replayCache.firstOrNull()
            .updateDataPart { documentsKeeper.loadData(reload = reload) }

    override suspend fun loadApplicantResult(id: String?, reload: Boolean): ApplicantResult<Applicant> =
        applicantKeeper.state.replayCache.firstOrNull().updateDataPart { applicantKeeper.loadData(id, reload) }

    override suspend fun loadApplicant(id: String?, reload: Boolean) = loadApplicantResult(id, reload).getOrThrow()

    suspend fun loadStringsResult() =
        stringsKeeper.state.replayCache.firstOrNull()
            .updateDataPart { stringsKeeper.loadData() }

    override suspend fun loadStrings() = loadStringsResult().getOrThrow()

    suspend fun loadFeatureFlagsResult(): ApplicantResult<ApplicantDataSource2.FeatureFlags> =
        featureFlagsKeeper.state.replayCache.firstOrNull()
            .updateDataPart { featureFlagsKeeper.loadData() }

    override suspend fun loadFeatureFlags(): ApplicantDataSource2.FeatureFlags = loadFeatureFlagsResult().getOrThrow()

    override suspend fun reset() {
        // Without a stored applicant id, nothing is reloaded.
        if (settingsRepository.getApplicantId().isEmpty()) {
            return
        }

        // The status loop is cancelled and awaited first, so it cannot reload while the parallel
        // loads run.
        statusJob?.cancelAndJoin()

        awaitAll(
            scope.async { loadApplicant(settingsRepository.getApplicantId(), reload = true) },
            scope.async { loadConfig(true) },
            scope.async { loadDocumentStatus(reload = true) },
            scope.async { loadStrings() },
            scope.async { loadFeatureFlags() }
        )
        // Launched separately so reset returns without waiting on the status collector, which
        // keeps running while the documents state emits.
        scope.launch { startStatusUpdates(coroutineScope = this) }
    }
}
