/*
 * Binder interface with getters for boolean, int, long and string flag values, each taking a
 * string, a value of the matching type and an int, plus an init call that takes an ObjectWrapper.
 */
package flags;

import android.os.IInterface;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(String str, boolean z, int i);

    int getIntFlagValue(String str, int i, int i2);

    long getLongFlagValue(String str, long j, int i);

    String getStringFlagValue(String str, String str2, int i);

    void init(ObjectWrapper p);
}
