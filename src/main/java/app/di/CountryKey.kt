package app.di

import app.typetoken.o_2
import ru.syneren.youfix.entity.model.CountryCode

/**
 * Type key for a single CountryCode, used as the default code.
 */
class CountryKey : o_2<CountryCode>()
