/*
 * Captures PermissionResultFlow as a generic type token for DI lookups.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.PermissionResultFlow

class PermissionResultFlowTypeRef : TypeToken<PermissionResultFlow>()
