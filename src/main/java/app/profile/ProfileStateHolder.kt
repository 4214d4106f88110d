/*
 * Keeps one UserProfileState; since it is immutable, updates assign a new copy.
 */
package app.profile

interface ProfileStateHolder {

    var state: UserProfileState

}
