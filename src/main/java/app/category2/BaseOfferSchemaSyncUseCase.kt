/*
 * Declares a suspending contract for syncing the base offer schema.
 */
package app.category2

interface BaseOfferSchemaSyncUseCase {
    suspend fun update()
}
