package app.flow

/**
 * A hint of what the viewer shows, as the hint store hands it to each load side (androidx.paging
 * keeps its own ViewportHint internal, so the store has this one). Hints compare by equals.
 */
internal abstract class ViewportHint {
    /** Where the latest hints came from: the store keeps the last one it was given. */
    interface Source
}
