package address.usecase

import app.map.model.PlacePrediction

/**
 * Абстракция источника подсказок адреса.
 */
interface AddressSuggestionsSource {

    /**
     * Поиск подсказок адресов по строке [query].
     */
    suspend fun searchAddresses(query: String): List<PlacePrediction>
}
