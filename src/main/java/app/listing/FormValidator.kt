package app.listing

import kotlin.reflect.KProperty0

/**Класс, отвечающий за валидацию формы
 * Служит для методов проверки целиом всей формы или ее конкретного поля
 *
 * Параметры представляют из себя:
 * - view - интерфейс взаимодействия с UI
 * - allFields - список полей формы
 * - mode - текущий режим придставления формы. См. [FormMode].
 * */
class FormValidator<TField : InputField<*>>(
    private val view: FormView<TField>,
    private val allFields: List<() -> TField>,
    private val mode: () -> FormMode = { FormMode.CREATE },
) {
    /**Режим представления формы.
     *  - CREATE - форма предназначена для создания объекта;
     *  - EDIT - форма предназначена для редактирования объекта;
     * Для каждого режима валидация полей и формы происходит по-разному
     */
    enum class FormMode { CREATE, EDIT }

    /**Текущее поле, на котором стоит курсор.*/
    private var currentField: KProperty0<TField>? = null
        set(value) {
            // Reassigning the same field does nothing, so the previous field is not re-validated.
            if (field == value) return

            val prevField = field?.get()
            field = value

            // The field being left is validated when focus moves, so errors appear after the user
            // leaves a field, not while typing.
            if (prevField != null && !prevField.isValid()){
                view.showField(prevField)
            }
        }

    /**Возвращает, изменено ли хоть одно поле формы.
     * Требуется для режима формы [FormValidator.FormMode.EDIT]
     * */
    fun isChanged(): Boolean {
        // Each factory is called again on every check, so current field values are compared, not
        // snapshots.
        return allFields.any { factory ->
            val field = factory()
            field.value != field.getDefaultValue()
        }
    }

    /**Валидирует все поля формы разом с вызовом заданных колбэков в случае успеха или неудачи.*/
    fun checkAll(onInvalid: () -> Unit = {}, onValid: () -> Unit) {
        var isAllValid = true
        // Every field is checked with no early exit, so all invalid fields show their errors at
        // once.
        allFields.forEach { factory ->
            factory().let { field ->
                if (field.isValid().not()) {
                    view.showField(field)
                    isAllValid = false
                }
            }
        }
        if (isAllValid) onValid() else onInvalid()
    }

    /**Выделяет в качестве активного заданное поле.*/
    fun select(field: KProperty0<TField>) {
        currentField = field
    }

    /**Меняет доступность кнопки сохранения формы в зависимости от состояния формы.
     * */
    fun updateSaveEnabled() {
        val enable = when (mode()) {
            FormMode.CREATE -> isAllValid(allFields)
            // In edit mode saving also needs a change; for example a valid form left at its
            // defaults stays disabled.
            FormMode.EDIT -> isAllValid(allFields) && isChanged()
        }

        view.setSaveEnabled(enable)
    }

    /**Returns whether every field of the form is filled as required.*/
    fun isAllValid(): Boolean = isAllValid(allFields)

    /**Валидирует заданный список полей, возвращая, валидны ли все поля на момент вызова.*/
    private fun isAllValid(fields: List<() -> TField>) =
        fields
            .all {
                val field = it()
                // Here only emptiness matters, not isValid; an optional field counts even when
                // left empty.
                if (field.isOptional()) true
                else !field.isEmpty()
            }
}
