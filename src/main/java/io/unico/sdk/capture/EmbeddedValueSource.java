/*
 * Serves values taken from EmbeddedValues through the ValueSource interface. Until load runs, the
 * state is NOT_LOADED and every getter returns null. load marks the source LOADED and fills in the
 * primary value, a pair and a single value. getPair chooses between the stored pair and a pair
 * built from the single value, based on the requested mode.
 */
package io.unico.sdk.capture;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmbeddedValueSource implements ValueSource {
    @NotNull
    private SourceState state = SourceState.NOT_LOADED;
    @Nullable
    private String primaryValue;
    @Nullable
    private Pair<String, String> valuePair;
    @Nullable
    private String singleValue;

    @Override
    public void load() {
        this.state = SourceState.LOADED;
        this.primaryValue = EmbeddedValues.Primary.INSTANCE.getValue();
        this.valuePair = new Pair<>(EmbeddedValues.PairFirst.INSTANCE.getValue(), EmbeddedValues.PairSecond.INSTANCE.getValue());
        this.singleValue = EmbeddedValues.Single.INSTANCE.getValue();
    }

    @Override
    @Nullable
    public Pair<String, String> getPair(@Nullable ValueMode mode) {
        // A null mode maps to -1, and any mode other than SINGLE maps to 0 in the table. Only
        // SINGLE therefore gets the single-value pair, and everything else gets the stored pair.
        return (mode == null ? -1 : WhenMappings.$SwitchMap$io$unico$sdk$capture$ValueMode[mode.ordinal()]) == 1 ? this.singlePair() : this.valuePair;
    }

    /**
     * Pairs the single value with an empty second element, or returns null when no single value is
     * held.
     */
    private final Pair<String, String> singlePair() {
        String value = this.singleValue;
        return value == null ? null : new Pair<>(value, "");
    }

    @Override
    @Nullable
    public String getPrimaryValue() {
        return this.primaryValue;
    }

    @Override
    @NotNull
    public SourceState getState() {
        return this.state;
    }

    /**
     * Gives each ValueMode ordinal a switch case number: SINGLE gets 1 and every other slot stays
     * 0.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$io$unico$sdk$capture$ValueMode;

        static {
            int[] nArray = new int[ValueMode.values().length];
            try {
                nArray[ValueMode.SINGLE.ordinal()] = 1;
            }
            catch (NoSuchFieldError noSuchFieldError) {
            }
            $SwitchMap$io$unico$sdk$capture$ValueMode = nArray;
        }
    }
}
