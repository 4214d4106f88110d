package session

import store.StateDelegateFactory

/**
 * A value kept in the given session store, so it outlives the presenter that reads it.
 */
fun <T> inSessionState(initialValue: T, store: StateDelegateFactory): StateDelegateFactory.Delegate<T> =
    store.create(initialValue)
