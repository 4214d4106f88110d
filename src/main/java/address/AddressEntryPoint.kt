/*
 * Five address entry points, declared as plain enum constants.
 */
package address

enum class AddressEntryPoint {
    PROFILE,
    PORTFOLIO,
    TASK_CREATION,
    TASK_SEARCH,
    EXECUTOR_DOCS_UPLOAD,
}
