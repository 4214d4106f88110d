package requests

import kotlin.reflect.KMutableProperty0

/** A view state property, as `it::name` gives it. */
typealias FailOfferRequest<T> = KMutableProperty0<T>
