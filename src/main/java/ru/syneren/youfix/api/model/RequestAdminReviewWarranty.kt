/*
 * Carries an admin's decision on a warranty review as a serializable body whose status is written
 * as a lowercase string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminReviewWarranty(
    val status: Status,
) {
    
    
    @Serializable
    enum class Status {
        
        
        @SerialName("reexecuted")
        REEXECUTED,
        @SerialName("canceled")
        CANCELED;
    
    }
}
