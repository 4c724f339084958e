/* Stand-in for the app's native "bmfrida" library (not shipped with the first commit).
 * Final loads it; none of its native methods is called, so it holds none. */
