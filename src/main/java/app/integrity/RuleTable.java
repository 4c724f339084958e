/*
 * Builds a fixed table of 31 matching rules and keeps it in rules. Each rule names up to eight
 * application attributes plus a label. A rule takes all nine values and a mask whose set bits
 * erase arguments, then counts the attributes that survive in fieldCount. In every table entry the
 * mask's clear bits line up exactly with the non-null arguments it gives, so the mask erases
 * nothing passed in and fieldCount is 1 or 2. All strings are decoded each time a RuleTable is
 * built, and the resulting list cannot grow or shrink.
 */
package app.integrity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import strings.StringDecoder;
import kotlin.collections.ArraysKt;

/**
 * Fixed list of matching rules.
 */
public final class RuleTable {
    /**
     * One rule; {@link #fieldCount} counts the non-null fields before {@link #label}.
     */
    public static final class Rule2 {

        static {
            // These thirteen decodes run once, when Rule2 is first loaded, and their return values
            // are discarded.
            StringDecoder.decode(StringDecoder.parse("702AF33CE37DA54C36"));
            StringDecoder.decode(StringDecoder.parse("3C2AF405E53CA25331F090765F"));
            StringDecoder.decode(StringDecoder.parse("297A"));
            StringDecoder.decode(StringDecoder.parse("7E35E20FEA33AF4229FC"));
            StringDecoder.decode(StringDecoder.parse("653FE80EE9619E4A20"));
            StringDecoder.decode(StringDecoder.parse("5B3BF40EF172B346"));
            StringDecoder.decode(StringDecoder.parse("6328E90EF370B5"));
            StringDecoder.decode(StringDecoder.parse("7B3BF40EF172B346"));
            StringDecoder.decode(StringDecoder.parse("7135E718E2"));
            StringDecoder.decode(StringDecoder.parse("702AF32BE47A"));
            StringDecoder.decode(StringDecoder.parse("773FF003E576"));
            StringDecoder.decode(StringDecoder.parse("7E35E20FEA"));
            StringDecoder.decode(StringDecoder.parse("613FEA0FE760A4"));
        }

        /**
         * Starts at 0 for every rule and, unlike the attribute fields, is public and mutable.
         */
        public int matchCount;

        /**
         * Cleared by mask value 1; the three rules with mask 190 are the only table rules that
         * keep it.
         */
        public final @Nullable String packageName;
        /**
         * Cleared by mask value 2; kept only by the four rules with mask 125.
         */
        public final @Nullable String appName;
        /**
         * Cleared by mask value 4; kept only by the two rules with mask 123, which pass the same
         * encoded value as two of the appName rules.
         */
        public final @Nullable String signature;
        /**
         * Cleared by mask value 8; kept by the 18 rules with mask 215, all of which pass the same
         * encoded value.
         */
        public final @Nullable String installer;
        /**
         * Cleared by mask value 16; kept by two rules, those with masks 239 and 175.
         */
        public final @Nullable String sourceDir;
        /**
         * Cleared by mask value 32; kept by the 18 rules with mask 215 and the two with mask 159,
         * with 20 distinct encoded values among them.
         */
        public final @Nullable String dataDir;
        /**
         * Cleared by mask value 64; kept by six rules (three with 190, one with 175, two with
         * 159), all passing one encoded value.
         */
        public final @Nullable String nativeLibDir;
        /**
         * Cleared by mask value 128; kept by the six rules with masks 125 and 123, which alternate
         * between two encoded values.
         */
        public final @Nullable String apkPath;
        /**
         * Cleared by mask value 256. It is not final and not counted in fieldCount, so reassigning
         * it later never makes fieldCount stale.
         */
        public @Nullable String label;

        /**
         * Number of the eight attributes, packageName through apkPath, left non-null after
         * masking. It ranges from 0 to 8 and cannot drift, because those fields are final.
         */
        public final int fieldCount;

        /**
         * Each set bit of {@code mask} replaces the argument at that position with null.
         */
        public Rule2(@Nullable String pkgName, @Nullable String appName, @Nullable String signature, @Nullable String installer, @Nullable String sourceDir, @Nullable String dataDir, @Nullable String nativeLibDir, @Nullable String apkPath, @Nullable String label, int mask) {
            // Masking happens before anything is stored, so a set bit overrides a non-null
            // argument. For example, mask 1 with a package name given still stores null and counts
            // nothing for it.
            if ((mask & 1) != 0) {
                pkgName = null;
            }
            if ((mask & 2) != 0) {
                appName = null;
            }
            if ((mask & 4) != 0) {
                signature = null;
            }
            if ((mask & 8) != 0) {
                installer = null;
            }
            // Value 16 is the sourceDir bit; the first table rule, mask 239, leaves only this bit
            // and the label bit clear.
            if ((mask & 16) != 0) {
                sourceDir = null;
            }
            if ((mask & 32) != 0) {
                dataDir = null;
            }
            if ((mask & 64) != 0) {
                nativeLibDir = null;
            }
            if ((mask & 128) != 0) {
                apkPath = null;
            }
            // 256 is the only bit above the low eight. Every table mask is below 256, so every
            // table rule keeps its label.
            String labelValue = (mask & 256) != 0 ? null : label;

            // Fields take the masked locals, so stored values and the count below always agree.
            this.packageName = pkgName;
            this.appName = appName;
            this.signature = signature;
            this.installer = installer;
            this.sourceDir = sourceDir;
            this.dataDir = dataDir;
            this.nativeLibDir = nativeLibDir;
            this.apkPath = apkPath;
            this.label = labelValue;

            // The count reads the same masked locals and skips label. It holds only how many
            // attributes survived, not which ones, so rules with masks 190 and 215 both get 2.
            int requiredCount = pkgName != null ? 1 : 0;

            if (appName != null) {
                requiredCount = requiredCount + 1;
            }

            if (signature != null) {
                requiredCount = requiredCount + 1;
            }

            if (installer != null) {
                requiredCount = requiredCount + 1;
            }

            if (sourceDir != null) {
                requiredCount = requiredCount + 1;
            }

            if (dataDir != null) {
                requiredCount = requiredCount + 1;
            }

            if (nativeLibDir != null) {
                requiredCount = requiredCount + 1;
            }

            // apkPath gives the last increment. With mask 125 and appName plus apkPath given, 125
            // = 64+32+16+8+4+1 leaves bits 2 and 128 clear, both values survive, and the count is
            // 2.
            this.fieldCount = apkPath != null ? requiredCount + 1 : requiredCount;
        }

        /**
         * Mask 511 = 1+2+4+...+256 sets all nine bits, so every field is null and fieldCount is 0.
         */
        public Rule2() {
            this(null, null, null, null, null, null, null, null, null, 511);
        }
    }

    /**
     * The 31 rules in written order, in a fixed-size list backed by the array built in the
     * constructor.
     */
    @NotNull public final List<Rule2> rules;


    /**
     * The 31 rules share three label values: the first 12 use one, the next 13 another, and the
     * last 6 a third. Each repeat is decoded separately.
     */
    public RuleTable() {
        // Worked masks: 239 = 128+64+32+8+4+2+1 keeps only sourceDir, giving fieldCount 1. 190
        // keeps packageName and nativeLibDir; 175 keeps sourceDir and nativeLibDir. 215 =
        // 128+64+16+4+2+1 keeps installer and dataDir; 159 keeps dataDir and nativeLibDir. 125
        // keeps appName and apkPath; 123 keeps signature and apkPath. Each mask also keeps the
        // label, and every rule after the first has fieldCount 2.
        this.rules = ArraysKt.asList(new Rule2[]
                {
                        new Rule2(
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("7637F306E767AE51")),
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                239
                        ),

                        new Rule2(
                                StringDecoder.decode(StringDecoder.parse("7435E90DEA76E1732DE19B7C104F")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                190
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("602EE718B47FB546")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                175
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF25F46D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                215
                        ),

                        new Rule2(
                                StringDecoder.decode(StringDecoder.parse("5F1DCB47D020F1130F")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                190
                        ),

                        new Rule2(
                                StringDecoder.decode(StringDecoder.parse("440DD923B623F067")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                190
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF2BF013")),
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                159
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF24F26D")),
                                StringDecoder.decode(StringDecoder.parse("2474B744B4")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                159
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF26F46D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF24F76D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF24F66D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF2BF96D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5D35FE4AD67FA05A21EB")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2BBE23F46D")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4015AB5AB759")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF26F465")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF2AF961")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4019C15AB4")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF24F661")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4017AB2DBF24F265")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5818B45AB622")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5C14C33ACA46920305ACCE2000")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5C14C33ACA46920305AACE2100")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5F1DAB22BF20F1")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("4313DE2FCA33F3031CD5")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("6B62B0")),
                                null,
                                StringDecoder.decode(StringDecoder.parse("5209D339D949F11215DD")),
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("5136F30FD567A0402FEA")),
                                215
                        ),

                        new Rule2(
                                null,
                                StringDecoder.decode(StringDecoder.parse("6239E907")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("543FE81FEF7DA46A2AED9B7C")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                125
                        ),

                        new Rule2(
                                null,
                                StringDecoder.decode(StringDecoder.parse("6239E907")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("522FF202E37DB54A27D8B354")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                125
                        ),

                        new Rule2(
                                null,
                                StringDecoder.decode(StringDecoder.parse("7622FF04E960")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("543FE81FEF7DA46A2AED9B7C")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                125
                        ),

                        new Rule2(
                                null,
                                StringDecoder.decode(StringDecoder.parse("7622FF04E960")),
                                null,
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("522FF202E37DB54A27D8B354")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                125
                        ),

                        new Rule2(
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("7622FF04E960")),
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("543FE81FEF7DA46A2AED9B7C")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                123
                        ),

                        new Rule2(
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("7622FF04E960")),
                                null,
                                null,
                                null,
                                null,
                                StringDecoder.decode(StringDecoder.parse("522FF202E37DB54A27D8B354")),
                                StringDecoder.decode(StringDecoder.parse("6634E20FE07AAF4620")),
                                123
                        )
                }
        );

    }

}
