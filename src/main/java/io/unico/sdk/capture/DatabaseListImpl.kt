package io.unico.sdk.capture

/** The [DatabaseList] made from the registered [DatabaseListDependency]. */
class DatabaseListImpl(source: DatabaseListDependency) : DatabaseList
