/*
 * Contract for running one effect and sending resulting messages through a callback.
 */
package app.elm

interface EffectHandler<Msg, Eff> {
  fun handle(effect: Eff, dispatch: (Msg) -> Unit)
}
