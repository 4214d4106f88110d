package app.listing

/**
 * Обработчик ошибок, которые возникли в процессе работы
 */
interface ErrorHandler {
    /**
     * With showError false the error is handled without being shown.
     */
    fun handle(error: Throwable, showError: Boolean = true)
}
