/*
 * Lets a loader that takes Unit be called without passing any argument.
 */
package app.base

suspend fun <TEntity> DataLoader<TEntity, Unit>.loadWithoutParams(): TEntity {
    return load(Unit)
}
