/*
 * Subclasses o_2 with FileStorage; CategoryScreenFactory uses it to key its FileStorage lookup.
 */
package app.di

import app.media.FileStorage
import app.typetoken.o_2

class CategoryDepB : o_2<FileStorage> ()
