/*
 * Top-level o_2 subclass carrying Int as its type argument.
 */
package app.di

import app.typetoken.o_2
class SearchPageKey : o_2<Int>()
