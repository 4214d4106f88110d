/*
 * Thin wrapper that fills a single Android Bundle, exposed as bundle, with doubles, nullable
 * strings and arrays of nested bundles.
 */
package app.bundle

import android.os.Bundle

class BundleWriter {
    val bundle = Bundle()

    fun putDouble(key: String, value: Double) {
        bundle.putDouble(key, value)
    }

    fun putString(key: String, value: String?) {
        bundle.putString(key, value)
    }

    fun putParcelableArray(key: String, value: Array<Bundle>?) {
        bundle.putParcelableArray(key, value)
    }
}
