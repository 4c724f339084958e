// Stand-in for the share plugin's share-result receiver (a Flutter plugin, built from pub, which no
// Maven registry serves): it holds what the share sheet reported, "" until a target is chosen.
package dev.sytetia.plus.share

class SharePlusPendingIntent {
    companion object {
        var result: String = ""
    }
}
