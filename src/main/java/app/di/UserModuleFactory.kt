/*
 * Exposes these user bindings as one named Kodein module, created on first access.
 */
package app.di

import org.kodein.di.DI

val UserModule: DI.Module by lazy { DI.Module("youFixUserModule", init = UserModuleDeclaration) }
