package io.unico.sdk.capture

/** The BottomDocument component, made from its registered [BottomDocumentDependency]. */
class BottomDocumentComponent(dependency: BottomDocumentDependency) : getColorBackgroundBottomDocument
