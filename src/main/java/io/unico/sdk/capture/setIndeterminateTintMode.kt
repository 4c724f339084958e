package io.unico.sdk.capture

/** The capture SDK's base of the use cases that take an [P] and give an [R] (its members stand in no file). */
interface setIndeterminateTintMode<P, R>
