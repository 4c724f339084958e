package io.unico.sdk.capture

/** The first of the two modules that [ModuleInstaller] installs. */
object PrimaryModule : Module()
