package app.di

import app.typetoken.o_2
import ru.syneren.youfix.entity.model.CountryCode

/**
 * Generic List<CountryCode> key; the lookup passes the raw List class together with it.
 */
class CountryListKey : o_2<List<CountryCode>>()
