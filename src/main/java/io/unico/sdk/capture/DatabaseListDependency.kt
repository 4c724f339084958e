package io.unico.sdk.capture

/** The registered service that a [DatabaseListImpl] is made from. */
interface DatabaseListDependency
