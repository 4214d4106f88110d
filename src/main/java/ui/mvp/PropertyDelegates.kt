package ui.mvp

abstract class PropertyDelegates {
    fun <T> observable(block: (T) -> Unit) = ObservableProperty(block)

    // Only forwards values that are not null
    fun <T> observableNonNull(block: (T) -> Unit) = ObservableProperty<T> {
        // Null values are stored but never forwarded to the block.
        if (it !== null) {
            block(it)
        }
    }
}
