/*
 * The navigation targets the categories presenter calls: choosing subcategories, dispatching a
 * step result, and exiting.
 */
package ui.lanratra.categories

import app.onboarding.step.StepResult
import ru.syneren.youfix.entity.model.Category

public interface CategoriesNavigator {

    public fun toChooseSubcategories(category: Category)

    public fun dispatch(screen: StepResult)

    public fun exit()

}
