/*
 * Adds an incoming Message to the message list stored under ModuleKey.MESSAGES in each module map
 * from moduleRegistry. For a module with no list yet, the block creates a one-element list and
 * stores it. For a module that already has a list, it appends the message and stores the same list
 * again. messageList is left pointing at the last list handled, and the method returns true for a
 * non-null message and null otherwise.
 */
package io.unico.sdk.capture

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class MessageCollector(
    @NotNull private val moduleRegistry: ModuleRegistry,
) : Processor<Message?, Boolean?> {

    /**
     * messageList is overwritten on every module visited, so it never holds messages from more
     * than one module's list at once.
     */
    @NotNull
    private var messageList: MutableList<Any> = mutableListOf()

    /**
     * A null message leaves every module untouched and returns null. A non-null message returns
     * true even when modules() yields nothing.
     */
    @Nullable
    override fun process(@Nullable messages: Message?): Boolean? {
        messages?.let { message ->
            moduleRegistry.modules().onEach { modules ->
                @Suppress("UNCHECKED_CAST")
                (modules.get(ModuleKey.MESSAGES.getKey()) as MutableList<Any>?)
                    .also { listener ->
                        if (listener == null) {
                            // A fresh list is made for each module lacking one, so modules never
                            // share a newly created list.
                            messageList = mutableListOf(message)
                            modules.put(
                                ModuleKey.MESSAGES.getKey(),
                                messageList
                            )
                        } else {
                            // The stored value is only checked to be a List at run time. If that
                            // list is read-only, add throws UnsupportedOperationException.
                            messageList = listener
                            listener.add(message)
                            modules.put(
                                ModuleKey.MESSAGES.getKey(),
                                messageList
                            )
                        }
                    }
            }
            return true
        }
        return null
    }
}
