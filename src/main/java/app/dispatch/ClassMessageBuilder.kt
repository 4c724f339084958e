package app.dispatch

/** Builds the *Args error text: the class's name followed by [suffix]. */
object ClassMessageBuilder {
    @JvmStatic
    fun build(type: Class<*>, builder: StringBuilder, suffix: String): String =
        builder.append(type.name).append(suffix).toString()
}
