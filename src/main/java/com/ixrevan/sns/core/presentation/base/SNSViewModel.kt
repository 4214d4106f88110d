package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.common.FinishReason
import com.ixrevan.sns.core.common.toErrorResult
import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base of the SDK's screen models. Each one prepares itself first: it waits until the SDK has a
 * state, loads the config, strings and feature flags, and then runs [onPrepared].
 */
abstract class SNSViewModel<S : SNSViewModel.SNSViewModelState>(
    val commonRepository: CommonRepository,
    val dataRepository: ApplicantDataSource2,
) : ViewModel() {

    interface SNSViewModelState

    interface SNSViewModelEvent

    object ShowSupportEvent : SNSViewModelEvent

    data class OpenUrlEvent(val url: String) : SNSViewModelEvent

    data class ErrorEvent(val error: ErrorResult) : SNSViewModelEvent

    data class FinishEvent(val reason: FinishReason) : SNSViewModelEvent

    data class ProgressEvent(val show: Boolean) : SNSViewModelEvent

    data class SNSViewModelInternalState(val isPrepared: Boolean = false, val hideLogo: Boolean = false)

    private var internalState = SNSViewModelInternalState()

    private val mutableState by lazy(LazyThreadSafetyMode.NONE) { MutableStateFlow(getDefaultState()) }

    private val stateMutex = Mutex()

    /** The texts loaded while preparing. */
    var strings = ApplicantDataSource2.LocalizedStrings()
        private set

    open val viewState: StateFlow<S> get() = mutableState

    private val mutableEvents = MutableSharedFlow<SNSViewModelEvent>(extraBufferCapacity = 16)

    val events: SharedFlow<SNSViewModelEvent> = mutableEvents

    init {
        viewModelScope.launch(PrepareExceptionHandler(CoroutineExceptionHandler, this)) { prepare() }
    }

    private suspend fun CoroutineScope.prepare() {
        if (isViewModelPrepared(internalState)) return
        waitForSdkState(this@SNSViewModel)
        requestConfig()
        strings = requestStrings()
        requestFeatureFlags()
        internalState = setPreparedState(internalState)
        notifyPrepared()
    }

    /** A model that shows state must give its first one; the image viewer makes its own flow. */
    open fun getDefaultState(): S = throw UnsupportedOperationException("${javaClass.simpleName} has no default state")

    open fun onPrepared() {}

    /** The next state, made from the current one. */
    protected fun updateState(block: suspend S.(S) -> S) {
        viewModelScope.launch {
            stateMutex.withLock {
                val current = mutableState.value
                mutableState.value = current.block(current)
            }
        }
    }

    internal fun postEvent(event: SNSViewModelEvent) {
        mutableEvents.tryEmit(event)
    }

    /** Asks the screen to end the SDK for [reason], after [delay] milliseconds. */
    fun finish(reason: FinishReason, delay: Long = 0) {
        viewModelScope.launch {
            kotlinx.coroutines.delay(delay)
            postEvent(FinishEvent(reason))
        }
    }

    protected fun showProgress(show: Boolean) {
        postEvent(ProgressEvent(show))
    }

    /** The localized text under [key], or null when the strings have none. */
    suspend fun getString(key: String): String? = dataRepository.loadStrings().getString(key)

    fun onLinkClicked(url: String) {
        postEvent(OpenUrlEvent(url))
    }

    fun setHideLogo(hideLogo: Boolean) {
        internalState = if (hideLogo) setHideLogoState(true, internalState) else clearHideLogoState(internalState)
    }

    /** Shows the error screen for [e]; a cancellation shows nothing. */
    fun throwError(e: Throwable) {
        viewModelScope.launch { logThrowable(e) }
        e.toErrorResult()?.let { postEvent(ErrorEvent(it)) }
    }
}
