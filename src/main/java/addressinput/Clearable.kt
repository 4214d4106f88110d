/*
 * Contract for anything that can reset its content through clear().
 */
package addressinput

interface Clearable {
    fun clear()
}
