/*
 * Holds the user's selected categories in a mutable set owned by the CategorySetProvider, and
 * offers add and remove helpers on that set. Two logout event flows, collected in the app-wide
 * coroutine scope, empty the set, so a selection never outlives a logout.
 */
package app.category2

import app.base.AppCoroutineScope
import app.logout.LogoutEventSource2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.entity.model.Category

class CategorySelector(
    private val selectedCategoryDao: CategorySetProvider,
    logoutSource: LogoutEventSource2,
    userQuitAuthSource: AuthLogoutNotifier,
    appScope: AppCoroutineScope,
) {

    /**
     * Reads the provider's set on every access and exposes it read-only.
     */
    val categories: Set<Category>
        get() = selectedCategoryDao.getCategories()

    /**
     * Both subscriptions start when the object is built and live as long as appScope.
     */
    init {
        logoutSource.eventFlow
            .onEach { selectedCategoryDao.getCategories().clear() }
            .launchIn(appScope)

        userQuitAuthSource.logoutEvents
            .onEach { selectedCategoryDao.getCategories().clear() }
            .launchIn(appScope)
    }

    fun removeChildren(parentCategory: Category) {
        // Only direct children are removed. For a parent with id 3, every entry whose parentId is
        // 3 is removed, while the parent and any grandchildren stay.
        selectedCategoryDao.getCategories()
            .filter { it.parentId == parentCategory.id }
            .toSet()
            .let { selectedCategoryDao.getCategories().removeAll(it) }
    }

    fun removeCategory(category: Category) {
        // Matching is by id, so a stored instance with the same id but other differing fields is
        // still removed.
        selectedCategoryDao.getCategories()
            .find { it.id == category.id }
            .let { selectedCategoryDao.getCategories().remove(it) }
    }

    fun addCategory(category: Category) {
        selectedCategoryDao.getCategories().add(category)
    }

    fun addCategories(categories: Collection<Category>) {
        selectedCategoryDao.getCategories().addAll(categories)
    }
}
