/*
 * TypeToken subclass for IImageLoader, the same type argument as ImageLoaderKey.
 */
package ru.syneren.youfix.ui.respond.portfolio

import app.typetoken.TypeToken
import ru.syneren.youfix.entity.IImageLoader

class ImageLoaderToken: TypeToken<IImageLoader>()
