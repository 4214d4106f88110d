package mineren

/**
 * Form state holding the three auth fields plus social sign-in, button and loading flags.
 */
interface AuthFormState  {

    var isLoadingShowed: Boolean

    var isSocialNetworkAuthEnabled: Boolean

    var isButtonEnabled: Boolean

    var lastNameField: AuthField.LastName

    var emailField: AuthField.Email

    var firstNameField: AuthField.FirstName
}
