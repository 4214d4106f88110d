/*
 * Subclasses o_2 with MediaInspector; CategoryScreenFactory uses it to key its MediaInspector
 * lookup.
 */
package app.di

import app.media.MediaInspector
import app.typetoken.o_2

class CategoryDepC : o_2<MediaInspector> ()
