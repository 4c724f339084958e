package listeners;

import java.util.ArrayList;
import java.util.List;

/** The entries FlagRegistry keeps: every FlagHolder adds itself on creation. */
public final class ListenerSet {
    public final List<Object> entries = new ArrayList<>();
}
