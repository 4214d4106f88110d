/*
 * Holds start and end as raw strings, unparsed and unchecked for order.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable

data class DateRange (

    
    val start: kotlin.String,

    
    val end: kotlin.String

)
