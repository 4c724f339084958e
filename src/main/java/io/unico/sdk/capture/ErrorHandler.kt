package io.unico.sdk.capture

/** Handles the capture SDK's errors. */
class ErrorHandler
