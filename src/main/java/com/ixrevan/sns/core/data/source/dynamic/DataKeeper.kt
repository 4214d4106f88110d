package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** A loaded part of the SDK's data, or why it could not be loaded. */
sealed class ApplicantResult<out T> {
    data class Value<T>(val value: T) : ApplicantResult<T>()
    data class Error(override val exception: Throwable) : ApplicantResult<Nothing>()

    open val exception: Throwable? get() = null

    val data: T? get() = (this as? Value<T>)?.value

    fun getOrThrow(): T = when (this) {
        is Value -> value
        is Error -> throw exception
    }
}

/**
 * Loads one part of the data with [loader] (given the arguments and the value kept before) and
 * keeps the last result, which [state] replays.
 */
internal class DataKeeper<T, A>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val loader: suspend (A?, T?) -> T,
    private val name: String,
) {
    private val mutableState = MutableSharedFlow<ApplicantResult<T>>(replay = 1)
    private val mutex = Mutex()

    val state: SharedFlow<ApplicantResult<T>> = mutableState

    /** The kept value unless [reload] asks for a new load or none is kept yet. */
    suspend fun loadData(args: A? = null, reload: Boolean = false): ApplicantResult<T> = mutex.withLock {
        val kept = mutableState.replayCache.firstOrNull()
        if (!reload && kept is ApplicantResult.Value) return kept
        val result = try {
            ApplicantResult.Value(withContext(dispatcher) { loader(args, kept?.data) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.e(name, "load failed", e)
            ApplicantResult.Error(e)
        }
        mutableState.emit(result)
        result
    }
}

/** A server message telling that the applicant changed. */
typealias ApplicantDidChanged = com.ixrevan.sns.core.data.model.SNSMessage.ServerMessage.ApplicantUpdated

/** Settings of the status polling; null keeps the default interval. */
internal object Global {
    @Volatile
    var statusDelayMs: Long? = null
}

/** The language the server's live channel said it speaks. */
internal object LanguageProvider {
    @Volatile
    var socketLanguageCode: String? = null
}

/** Turns the server's answers into the SDK's data. */
internal object RemoteApplicantMapper {
    fun toDocuments(response: com.ixrevan.sns.core.data.model.ApplicantResponse) = response

    suspend fun toFeatureFlags(source: com.ixrevan.sns.core.data.source.common.CommonFeatureFlagsSource): ApplicantDataSource2.FeatureFlags =
        ApplicantDataSource2.FeatureFlags(
            source.load(com.ixrevan.ff.FeatureFlagRegistry.remoteFlagsRequest()).map { (key, flag) ->
                com.ixrevan.ff.FeatureFlagRegistry.update(key, flag.enabled, flag.value)
                ApplicantDataSource2.FeatureFlags.FeatureFlag(key, flag.enabled, flag.value)
            }
        )
}

/** Keeps the key of the last server event. */
internal class EventKeyKeeper {
    @Volatile
    var lastKey: String? = null
        private set

    fun store(key: String) {
        lastKey = key
    }
}
