/*
 * Contract for refreshing the stored base offer schema.
 */
package app.category2

interface UpdateBaseOfferSchemaUseCase {
    suspend fun update()
}
