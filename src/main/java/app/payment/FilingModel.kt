package app.payment

import com.google.gson.annotations.SerializedName

/** The filing of a recurring payment (see [RecurringData]). */
data class FilingModel(@SerializedName("id") val id: String?)
