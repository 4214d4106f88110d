/*
 * The categories screen state, adding nothing to CategoriesBaseState.
 */
package ui.lanratra.categories

import selvinor.CategoriesBaseState

public interface CategoriesState : CategoriesBaseState
