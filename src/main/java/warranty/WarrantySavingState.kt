/*
 * Holds whether the warranty form may currently be saved.
 */
package warranty

interface WarrantySavingState {

    var isSavingAvailable: Boolean

}
