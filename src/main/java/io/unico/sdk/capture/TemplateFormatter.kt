package io.unico.sdk.capture

/** Fills a template's `{key}` places with the map's values. */
open class TemplateFormatter {
    companion object {
        @JvmStatic
        fun format(template: String, values: Map<String, Any>): String =
            values.entries.fold(template) { text, (key, value) -> text.replace("{$key}", value.toString()) }
    }
}
