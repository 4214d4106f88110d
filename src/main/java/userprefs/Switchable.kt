/*
 * Contract for anything that exposes a readable and writable on/off flag.
 */
package userprefs

interface Switchable {
    var enabled: Boolean
}
