/*
 * Lists the read and write external-storage permissions as one public array, the shape used for
 * runtime permission requests.
 */
package app.permissions;

import android.Manifest;

import org.jetbrains.annotations.NotNull;

public final class StoragePermissions {

    @NotNull
    public static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
