package store

/**
 * Keeps each value in its delegate, so it lives as long as the presenter holding it.
 */
open class DefaultStore : StateDelegateFactory {
    override fun <T> create(initial: T): StateDelegateFactory.Delegate<T> =
        object : StateDelegateFactory.Delegate<T>() {
            override var value: T = initial
        }
}
