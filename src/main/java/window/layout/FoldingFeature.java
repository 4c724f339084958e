/*
 * Describes a fold in the display as a bounded area with a separating flag, an occlusion type, an
 * orientation and a fold state. Each of the three nested types holds two named constant instances
 * and returns its name from toString. None of them overrides equals, so values compare by
 * identity.
 */
package window.layout;

import org.jetbrains.annotations.NotNull;

public interface FoldingFeature extends BoundsProvider {
    boolean isSeparating();

    @NotNull
    OcclusionType getOcclusionType();

    @NotNull
    Orientation2 getOrientation();

    @NotNull
    FoldState getState();

    final class OcclusionType {
        @NotNull
        public final String name;
        @NotNull
        public static final OcclusionType NONE = new OcclusionType("NONE");
        @NotNull
        public static final OcclusionType FULL = new OcclusionType("FULL");

        /**
         * The constructor is public, but a new instance named NONE would still not equal the NONE
         * constant, because equality is by identity.
         */
        public OcclusionType(String str) {
            this.name = str;
        }

        @Override
        @NotNull
        public final String toString() {
            return this.name;
        }
    }

    final class Orientation2 {
        @NotNull
        public final String name;
        @NotNull
        public static final Orientation2 VERTICAL = new Orientation2("VERTICAL");
        @NotNull
        public static final Orientation2 HORIZONTAL = new Orientation2("HORIZONTAL");

        /**
         * Works like OcclusionType: identity equality, with the name used only by toString.
         */
        public Orientation2(String str) {
            this.name = str;
        }

        @Override
        @NotNull
        public final String toString() {
            return this.name;
        }
    }

    final class FoldState {
        @NotNull
        public final String name;
        @NotNull
        public static final FoldState FLAT = new FoldState("FLAT");
        @NotNull
        public static final FoldState HALF_OPENED = new FoldState("HALF_OPENED");

        /**
         * Works like OcclusionType: identity equality, with the name used only by toString.
         */
        public FoldState(String str) {
            this.name = str;
        }

        @Override
        @NotNull
        public final String toString() {
            return this.name;
        }
    }
}
