package io.unico.sdk.capture

/** The items a [SelfieDecoder] checks: the list that an [ItemListHolder] holds. */
typealias ItemSource = ItemListHolder
