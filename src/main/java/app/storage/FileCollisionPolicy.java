package app.storage;

/**
 * Policies for handling a to-be-created file that already exists.
 */
public enum FileCollisionPolicy {
    /**
     * Use the existing file, if found
     */
    REUSE,
    /**
     * Replace existing file with a newly created one, if one exists
     */
    REPLACE,
    /**
     * Create a new file
     */
    CREATE_NEW
}
