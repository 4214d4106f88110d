package app.listing

/**Интерфейс для взаимодействия с формой
 * Дженериком передаётся класс поля, над которым будет происходить валидация. Должен реализовывать
 * [InputField].
 * */
interface FormView<TField : InputField<*>> {
    /**Отображает у поля заданные аннотации об ошибке.
     * */
    fun showField(inputField: TField)

    /**Изменяет доступность кнопки сохранения формы*/
    fun setSaveEnabled(enable: Boolean)
}
