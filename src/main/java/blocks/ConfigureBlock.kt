package blocks

/** A block that takes the view state and returns one of its parts. */
typealias ConfigureBlock<A, B> = (A) -> B
