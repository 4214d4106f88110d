package mineren

/**
 * Form state holding the three auth fields plus agreement and submission flags.
 */
interface AuthFormState  {

    fun isValid(): Boolean

    fun setLoading(loading: Boolean)

    var isAgreed: Boolean

    var isSubmitted: Boolean

    var lastName: AuthField.LastName

    var email: AuthField.Email

    var firstName: AuthField.FirstName
}
