package app.garnovio;

public final class ActionSwitchMap {
    public static final int[] $SwitchMap$action$Action$Kind;

    // Maps enum ordinals to the case labels of a switch over Action.Kind.
    static {
        int[] ordinals = new int[action.Action.Kind.values().length];
        // Only ordinal 0 is mapped, to 1; all other ordinals keep the array's default 0.
        ordinals[0] = 1;
        $SwitchMap$action$Action$Kind = ordinals;
    }
}
