package app.ui.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

// The entry point and request type that Glide's annotation processor generates for the app's GlideModule.
typealias GlideRequest<T> = RequestBuilder<T>

object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
