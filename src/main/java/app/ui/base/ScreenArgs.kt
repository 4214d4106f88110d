/*
 * Stores a screen's arguments as a JSON string under the "screen_arguments" key of the fragment's
 * arguments bundle, using argsSerializer and format. saveArgs replaces the whole bundle and caches
 * the value. loadArgs decodes only while the cache is null, so later calls return the cached
 * value.
 */
package app.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

interface ScreenArgs<TArgs> {
    val format: Json
        get() = Json.Default
    val argsSerializer: KSerializer<TArgs>
    val fragment: Fragment
    var argsValue: TArgs?

    fun asFragment(): Fragment = fragment

    fun saveArgs(args: TArgs) {
        val fragment: Fragment = this.fragment
        val bundle = Bundle()
        bundle.putString(
            "screen_arguments",
            format.encodeToString(
                argsSerializer,
                args)
        )
        fragment.arguments = bundle
        argsValue = args
    }

    /**
     * Throws if the fragment has no arguments or no string under the key; a decoded null leaves
     * the cache null, so the next call decodes again.
     */
    fun loadArgs(): TArgs? {
        if (argsValue == null) {
            argsValue = format.decodeFromString(
                argsSerializer,
                fragment.requireArguments()
                    .getString("screen_arguments")!!
            )
        }
        return argsValue
    }
}

/** A screen with arguments seen without its argument type, as screen factories cast new instances. */
typealias ArgsFragment = ScreenArgs<Any?>
typealias FragmentWithArgs = ScreenArgs<Any?>
typealias ArgumentsHolder = ScreenArgs<Any?>
