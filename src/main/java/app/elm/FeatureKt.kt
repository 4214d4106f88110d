/*
 * Connects effect handlers to a Feature: each emitted effect set goes to every handler, and
 * messages they dispatch return through accept; mapHandler adapts handlers across message and
 * effect types.
 */
package app.elm

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Adapts a handler to other message and effect types; unmapped (null) values are dropped.
internal inline fun <Msg1, Eff1, reified Msg2, reified Eff2> mapHandler(
  handler: EffectHandler<Msg1, Eff1>,
  crossinline mapMsg: (Msg1) -> Msg2?,
  crossinline mapEff: (Eff2) -> Eff1?
): EffectHandler<Msg2, Eff2> =
  object : EffectHandler<Msg2, Eff2> {
    override fun handle(effect: Eff2, dispatch: (Msg2) -> Unit) {
      // A null from mapEff skips the handler; a null from mapMsg drops that message.
      mapEff(effect)?.let { eff -> handler.handle(eff) { msg -> mapMsg(msg)?.let(dispatch) } }
    }
  }

internal fun <Msg, Model, Eff> Feature<Msg, Model, Eff>.attachEffects(
  coroutineScope: CoroutineScope,
  vararg handlers: EffectHandler<Msg, Eff>
) {
  effectsFlow
    .onEach { effects ->
      handlers.forEach { handler -> effects.forEach { eff -> handler.handle(eff, ::accept) } }
    }
    .launchIn(coroutineScope)
}
