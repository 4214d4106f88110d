/*
 * Row data for one executor card; the force-match adapter matches rows by id.
 */
package app.review

data class ExecutorRespondCardItem(
    val id: Int,
    val name: String,
    val avatarUrl: String,
    val rating: Double?,
    val respondCount: Int?,
    val isDocumentsValidated: Boolean,
    val isReviewRequested: Boolean = false,
    val isRespond: Boolean = false
)
