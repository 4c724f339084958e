/*
 * Collects result payloads keyed by their DeviceInfoResult key. NESTED_ENTRY items go into a
 * separate map, which collect attaches under the NESTED_GROUP key.
 */
package io.unico.sdk.capture

class NestedResultCollector : ResultCollector {

    private var results: MutableMap<String, Any> = mutableMapOf()
    /**
     * Starts with NESTED_ENTRY mapped to false until an entry of that kind is added.
     */
    private var nestedResults: MutableMap<String, Any> =
        mutableMapOf(DeviceInfoResult.NESTED_ENTRY.key() to false)

    override fun add(item: ResultEntry): Boolean {
        when (item.getDeviceInfo()) {
            DeviceInfoResult.NESTED_ENTRY -> {
                // A later entry with the same key overwrites the earlier payload.
                nestedResults[item.getDeviceInfo().key()] = item.getPayload()
            }
            else -> {
                results[item.getDeviceInfo().key()] = item.getPayload()
            }
        }
        return true

    }

    override fun reset(): Boolean {
        results = mutableMapOf()
        // Restores the default false so the nested group is never empty after a reset.
        nestedResults = mutableMapOf(DeviceInfoResult.NESTED_ENTRY.key() to false)
        return true
    }

    override fun collect(): Map<String, Any> {
        results[DeviceInfoResult.NESTED_GROUP.key()] = nestedResults
        // Returns the live map rather than a copy.
        return results
    }
}
