package io.unico.sdk.capture

/** What a [TaskDetailsProvider] provides. */
class TaskDetails
