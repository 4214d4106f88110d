/*
 * Subclasses o_2 with ReviewsSource.ReviewsSourceFactory as its fixed type argument.
 */
package app.di

import app.offer.rate.ReviewsSource
import app.typetoken.o_2

class ParamsTypeToken : o_2<ReviewsSource.ReviewsSourceFactory>()
