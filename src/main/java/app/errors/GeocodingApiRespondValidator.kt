/*
 * Turns failed geocoding responses into exceptions; every status of 400 or more ends in a throw.
 */
package app.errors

import geocode.GeocodingStatus
import io.ktor.client.statement.readText
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.GeocodingException

class GeocodingApiRespondValidator(private val json: kotlinx.serialization.json.Json) : ApiResponseValidator {
  override suspend fun validate(httpResponse: io.ktor.client.statement.HttpResponse) {
    if (httpResponse.status.value < 400) return
    // Reads the whole body and decodes it as GeocodingResponse; a missing status yields
    // UndefinedApiException carrying the HTTP code.
    val geocodingStatus = httpResponse.readText().let {
      json.decodeFromString(GeocodingResponse.serializer(), it)
    }.status ?: throw UndefinedApiException(httpResponse.status.value)
    // valueOf throws IllegalArgumentException when the status string matches no GeocodingStatus
    // constant.
    throw GeocodingException(GeocodingStatus.valueOf(geocodingStatus))
  }
}
