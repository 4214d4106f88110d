package app.base

/**
 * Functional interface, so a suspending lambda can serve as a loader.
 */
fun interface DataLoader<out TEntity, in TParams> {
    suspend fun load(params: TParams): TEntity

    suspend operator fun invoke(params: TParams): TEntity = load(params)
}
