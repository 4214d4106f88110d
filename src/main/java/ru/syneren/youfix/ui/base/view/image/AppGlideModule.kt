/*
 * Sets Glide's disk cache to 25 MB in the app's internal cache directory for all image loads.
 */
package ru.syneren.youfix.ui.base.view.image

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

	override fun applyOptions(context: Context, builder: GlideBuilder) {
		// 1024 * 1024 * 25 is 26,214,400 bytes, widened to Long for the factory.
		val diskCacheSizeBytes = 1024 * 1024 * 25 // 25 MB
		builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes.toLong()))
	}
}
