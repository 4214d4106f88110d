package ru.syneren.youfix.entity

/** The image loader screens bind pictures with. */
typealias IImageLoader = app.common2.ImageLoader
