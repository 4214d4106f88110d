package app.di

/**
 * Typed key for an Int value, kept as its own class so it does not clash with other Int bindings.
 */
class SearchPageKey : om.o_2<Int>()
