/*
 * Subclasses o_2 with ImageValidator; CategoryScreenFactory uses it to key its ImageValidator
 * lookup.
 */
package app.di

import app.upload.image.ImageValidator
import app.typetoken.o_2

class CategoryDepD : o_2<ImageValidator> ()
