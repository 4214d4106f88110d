package res

import mx.youfix.client.R

// The "no value" resources: an attribute that points at one of them counts as unset.
object NullAnim { val id: Int = R.anim.null_anim }
object NullBool { val id: Int = R.bool.null_bool }
object NullColor { val id: Int = R.color.null_color }
object NullDimen { val id: Int = R.dimen.null_dimen }
object NullDrawable { val id: Int = R.drawable.null_drawable }
object NullInteger { val id: Int = R.integer.null_integer }
