/*
 * Declares an empty o_2 subclass with ImageLoader as its type argument.
 */
package ru.syneren.youfix.ui.offer.card

import app.common2.ImageLoader
import app.typetoken.o_2

internal class ContentListenerHolder : o_2<ImageLoader>()
