package io.unico.sdk.capture

/** The environment part of an [ApiConfig], as the server sends it. */
class Environment
