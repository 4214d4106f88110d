/*
 * Contract for refreshing the offer schema library as a suspend call.
 */
package app.category2

interface UpdateOfferSchemaLibraryUseCase {
    suspend operator fun invoke()
}
