package app.payment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Makes the "request" header each gateway request carries: a new id and the time it is made (UTC). */
class JsonConverter {

    fun createRequest(): RequestModel {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return RequestModel(id = generateUniqueId(), time = format.format(Date()))
    }
}
