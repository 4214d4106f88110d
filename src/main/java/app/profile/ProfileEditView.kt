/*
 * Values the profile editor exposes: read-only fields are read back on save, while setters and var
 * properties push data into the form.
 */
package app.profile

import android.net.Uri

interface ProfileEditView {

    val isEditEnabled: Boolean

    var isLoading: Boolean

    fun setFirstName(name: String)

    val phone: String

    fun setCompany(value: Boolean)

    /**
     * Takes app.profile.Categories, which uses isVisible, not UserProfileState.Categories.
     */
    fun setCategories(value: Categories)

    fun setAvatarUri(uri: Uri)

    var displayName: Name

    var companyName: Name

    var companyContactName: String

    val categories: Categories

    val avatarUri: Uri

}
