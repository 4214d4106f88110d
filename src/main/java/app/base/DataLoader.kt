package app.base

/**
 * Functional interface, so a suspending lambda can serve as a loader.
 */
fun interface DataLoader<out TEntity, in TParams> {
    suspend fun load(params: TParams): TEntity
}

/**
 * Calls a loader like a function. An extension, so a request class that is also a loader keeps its
 * own invoke.
 */
suspend operator fun <TEntity, TParams> DataLoader<TEntity, TParams>.invoke(params: TParams): TEntity = load(params)
