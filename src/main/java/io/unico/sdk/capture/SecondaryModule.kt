package io.unico.sdk.capture

/** The second of the two modules that [ModuleInstaller] installs. */
object SecondaryModule : Module()
