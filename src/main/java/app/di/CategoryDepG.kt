/*
 * Subclasses o_2 with FileUploader; CategoryScreenFactory uses it to key its FileUploader lookup.
 */
package app.di

import app.upload.image.FileUploader
import app.typetoken.o_2

class CategoryDepG : o_2<FileUploader> ()
