package app.elm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn

import kotlin.coroutines.CoroutineContext

class Feature<Msg, Model, Eff>(
  initialState: Model,
  initialEffects: Set<Eff>,
  private val update: (Model, Msg) -> Pair<Model, Set<Eff>>,
  parentScope: CoroutineScope,
  runtimeContext: CoroutineContext
) {
  // Child of the parent's job, so a failing effect does not cancel its siblings.
  private val scope =
    CoroutineScope(SupervisorJob(parentScope.coroutineContext.job) + runtimeContext)
  private val mutableState = MutableStateFlow(initialState)
  private val updateLock = Mutex()
  /**
   * Rendezvous channel: each send suspends until effectsFlow's collector takes the set, so effect
   * sets keep their order.
   */
  private val effectQueue = Channel<Set<Eff>>()

  val state: StateFlow<Model>
    get() = mutableState

  /**
   * Sharing starts with the first subscriber (the effect handlers), so the initial effects wait in
   * the queue for it; shareIn gives every subscriber the same sets without replay.
   */
  val effectsFlow: Flow<Set<Eff>> by lazy {
    effectQueue.receiveAsFlow().shareIn(scope, SharingStarted.Lazily)
  }

  init {
    if (initialEffects.isNotEmpty()) {
      // Initial effects go out asynchronously, after the constructor returns.
      scope.launch { effectQueue.send(initialEffects) }
    }
  }

  fun accept(msg: Msg) {
    // Messages arriving after the scope is cancelled are dropped silently.
    if (scope.isActive) {
      scope.launch {
        // Each message runs in its own coroutine, so ordering between concurrent accept calls
        // depends on runtimeContext's dispatcher.
        val effects = updateLock.withLock {
          val (model, effects) = update(mutableState.value, msg)
          mutableState.value = model
          effects
        }
        effectQueue.send(effects)
      }
    }
  }
}
