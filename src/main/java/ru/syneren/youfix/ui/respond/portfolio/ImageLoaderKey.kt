/*
 * Subclass of TypeToken that fixes its type argument to IImageLoader.
 */
package ru.syneren.youfix.ui.respond.portfolio

import app.typetoken.TypeToken
import ru.syneren.youfix.entity.IImageLoader

class ImageLoaderKey: TypeToken<IImageLoader>()
