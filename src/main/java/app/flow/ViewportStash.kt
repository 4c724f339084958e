package app.flow

/** Hints put aside, with the ids of the generations they came from. */
internal class ViewportStash(val generationIds: Collection<Int>)
