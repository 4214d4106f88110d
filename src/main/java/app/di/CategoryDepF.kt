/*
 * Subclasses o_2 with UploadFileLinkSource; CategoryScreenFactory uses it for that lookup.
 */
package app.di

import app.avatar.effects.UploadFileLinkSource
import app.typetoken.o_2

class CategoryDepF : o_2<UploadFileLinkSource> ()
