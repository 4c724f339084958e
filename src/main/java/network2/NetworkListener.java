/*
 * Callback pair that is notified with the lists of records added and removed.
 */
package network2;

import app.log.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NetworkListener {
    void onItemsAdded(@NotNull List<StringUtils> records);

    void onItemsRemoved(@NotNull List<StringUtils> records);
}
