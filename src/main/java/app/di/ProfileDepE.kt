/*
 * Subclasses o_2 with GetAllCategoriesUseCase; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import app.category2.GetAllCategoriesUseCase
import app.typetoken.o_2

class ProfileDepE : o_2<GetAllCategoriesUseCase> ()
