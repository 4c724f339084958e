package app.state2;

import org.jetbrains.annotations.NotNull;

/**
 * Set of screen states that carry no data. Use each INSTANCE; new objects would not be identical
 * to it.
 */
public abstract class ScreenState {
    /**
     * Each state is a singleton, so compare states by identity or by type.
     */
    public static final class StateOne extends ScreenState {

        @NotNull
        public static final StateOne INSTANCE = new StateOne();
    }

    public static final class StateTwo extends ScreenState {

        @NotNull
        public static final StateTwo INSTANCE = new StateTwo();
    }

    public static final class StateThree extends ScreenState {

        @NotNull
        public static final StateThree INSTANCE = new StateThree();
    }

    public static final class StateFour extends ScreenState {

        @NotNull
        public static final StateFour INSTANCE = new StateFour();
    }

    public static final class StateFive extends ScreenState {

        @NotNull
        public static final StateFive INSTANCE = new StateFive();
    }

    public static final class StateSix extends ScreenState {

        @NotNull
        public static final StateSix INSTANCE = new StateSix();
    }

    public static final class StateSeven extends ScreenState {

        @NotNull
        public static final StateSeven INSTANCE = new StateSeven();
    }

    public static final class StateEight extends ScreenState {

        @NotNull
        public static final StateEight INSTANCE = new StateEight();
    }
}
