/*
 * Holds fixed tables of integer attribute ids, one int[] per styleable group, plus int constants
 * that each give a position inside one of those arrays. Nothing here computes anything. An index
 * constant is meaningful only with the array whose name it extends, ALT suffix and length part
 * included. The index constants are compile-time constants that javac copies into the classes
 * using them, while the arrays are built once when this class is initialized, with
 * STYLEABLE_2130903104_29 assigned last in the static block. All members are static, and the
 * abstract class holds no other state.
 */
package app.resources;

// Styleable attribute id arrays, each named after its first attribute id and its length.
// Every *_INDEX_n constant is the position n of an attribute within the array named before it.
public abstract class ResourceIds {
    /**
     * Blank final: it is declared without a value and assigned exactly once in the static block at
     * the end of the class, and the compiler enforces this for a static final field. That block
     * runs after every field initializer above it, so no initializer here may read this array. It
     * holds 29 ids in ascending order from 2130903104 to 2130904068. It shares its first two ids
     * with STYLEABLE_2130903104_6, but it is a separate array. Position 2 holds 2130903112 here
     * and 2130903253 there, so positions from one do not carry over to the other.
     */
    public static final int[] STYLEABLE_2130903104_29;
    /**
     * Position 18 of STYLEABLE_16842804_42, which holds 2130903212 there. Positions 7 onward run
     * 2130903197, 2130903198, 2130903201, 2130903202 and so on. This static final int is set from
     * a literal, so it is a compile-time constant and javac copies the value 18 into every class
     * that uses it. If the array's order changes, those classes must be recompiled or they keep
     * reading the old position. Constants for different arrays are interleaved in this file, and
     * declaration order has no effect on their values.
     */
    public static final int STYLEABLE_16842804_42_INDEX_18 = 18;
    /**
     * Position 0 of STYLEABLE_2130903256_6, which is the id 2130903256 itself. The later positions
     * hold 2130903395, 2130903429, 2130903510, 2130903912 and 2130903917. So INDEX_2 selects
     * 2130903429, and INDEX_5, the last valid position, selects 2130903917.
     */
    public static final int STYLEABLE_2130903256_6_INDEX_0 = 0;
    /**
     * STYLEABLE_16843296_1 holds only 16843296, so 0 is its one valid position and any other index
     * throws ArrayIndexOutOfBoundsException. The same id sits at position 2 of
     * STYLEABLE_16842970_17, so this constant must not be used with that array.
     */
    public static final int STYLEABLE_16843296_1_INDEX_0 = 0;
    /**
     * Position 16 of STYLEABLE_2130903975_26. That array runs from 2130903975 up to 2130903997
     * without gaps, so for positions 0 to 22 the id is 2130903975 plus the position: 2130903975 +
     * 16 = 2130903991. From position 23 the rule no longer holds, because 2130903998 is absent.
     * Position 23 holds 2130903999, and positions 24 and 25 hold 2130904000 and 2130904001.
     */
    public static final int STYLEABLE_2130903975_26_INDEX_16 = 16;
    /**
     * Position 25 of the 65-element STYLEABLE_16842766_65, which holds 2130903404 there. Valid
     * positions run from 0 to 64, and the constant for 64 selects the last id, 2130903962. Any
     * value of 65 or more would throw on access.
     */
    public static final int STYLEABLE_16842766_65_INDEX_25 = 25;
    public static final int STYLEABLE_16842804_42_INDEX_19 = 19;
    public static final int STYLEABLE_2130903256_6_INDEX_2 = 2;
    /**
     * STYLEABLE_2130903901_2 holds 2130903901 and then 2130903904. These two ids recur together in
     * many other arrays at other positions, such as 37 and 38 of STYLEABLE_16842804_42, 13 and 14
     * of STYLEABLE_16842766_17, and 55 and 56 of STYLEABLE_16842766_65. So this constant and
     * INDEX_1 apply to this two-element array alone.
     */
    public static final int STYLEABLE_2130903901_2_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_17 = 17;
    public static final int STYLEABLE_16842766_65_INDEX_26 = 26;
    public static final int STYLEABLE_16842804_42_INDEX_20 = 20;
    public static final int STYLEABLE_2130903256_6_INDEX_3 = 3;
    /**
     * Position 0 of STYLEABLE_16842964_21. Three other arrays also start with 16842964:
     * STYLEABLE_16842964_8, STYLEABLE_16842964_23 and STYLEABLE_16842964_3. Only the length part
     * of the name tells them apart, so a constant must be matched to its array on the full name.
     */
    public static final int STYLEABLE_16842964_21_INDEX_0 = 0;
    public static final int STYLEABLE_2130903901_2_INDEX_1 = 1;
    /**
     * Position 0 of STYLEABLE_2130903310_10. Its ids climb by one from 2130903310 to 2130903314,
     * skip 2130903315 and go on from 2130903316 to 2130903320. So INDEX_5 selects 2130903316, not
     * 2130903315, and each of positions 5 to 9 holds 2130903311 plus the position.
     */
    public static final int STYLEABLE_2130903310_10_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_18 = 18;
    public static final int STYLEABLE_16842766_65_INDEX_27 = 27;
    /**
     * Position 0 of STYLEABLE_2130903105_7. Its ids are far apart: 2130903105, 2130903115,
     * 2130903117, 2130903519, 2130903730, 2130903796 and 2130904126. A position cannot be worked
     * out from an id, and only these constants give it.
     */
    public static final int STYLEABLE_2130903105_7_INDEX_0 = 0;
    public static final int STYLEABLE_16842804_42_INDEX_21 = 21;
    public static final int STYLEABLE_2130903256_6_INDEX_4 = 4;
    public static final int STYLEABLE_16842964_21_INDEX_1 = 1;
    public static final int STYLEABLE_2130903310_10_INDEX_1 = 1;
    public static final int STYLEABLE_2130903975_26_INDEX_19 = 19;
    public static final int STYLEABLE_16842766_65_INDEX_28 = 28;
    public static final int STYLEABLE_2130903105_7_INDEX_1 = 1;
    public static final int STYLEABLE_16842804_42_INDEX_22 = 22;
    public static final int STYLEABLE_2130903256_6_INDEX_5 = 5;
    public static final int STYLEABLE_16842964_21_INDEX_2 = 2;
    /**
     * Position 0 of STYLEABLE_16843958_3, which holds 16843958, 16844159 and 2130903661.
     * STYLEABLE_16842804_3 holds the same last two ids at positions 1 and 2, yet each array has
     * its own constants. INDEX_1 of either selects 16844159, but their position 0 ids differ.
     */
    public static final int STYLEABLE_16843958_3_INDEX_0 = 0;
    public static final int STYLEABLE_2130903310_10_INDEX_2 = 2;
    public static final int STYLEABLE_2130903975_26_INDEX_20 = 20;
    public static final int STYLEABLE_16842766_65_INDEX_29 = 29;
    public static final int STYLEABLE_2130903105_7_INDEX_2 = 2;
    public static final int STYLEABLE_16842804_42_INDEX_23 = 23;
    public static final int STYLEABLE_16842964_21_INDEX_3 = 3;
    /**
     * Position 1 of STYLEABLE_16843958_3. The id there, 16844159, is the one this array shares
     * with STYLEABLE_16842804_3 at the same position.
     */
    public static final int STYLEABLE_16843958_3_INDEX_1 = 1;
    public static final int STYLEABLE_2130903310_10_INDEX_3 = 3;
    public static final int STYLEABLE_2130903975_26_INDEX_21 = 21;
    public static final int STYLEABLE_16842766_65_INDEX_30 = 30;
    public static final int STYLEABLE_2130903105_7_INDEX_3 = 3;
    public static final int STYLEABLE_16842804_42_INDEX_24 = 24;
    /**
     * STYLEABLE_2130903133_2 holds 2130903133 and 2130903134, while STYLEABLE_2130903133_1 holds
     * 2130903133 alone. The INDEX_0 constants of both select 2130903133, but only the two-element
     * array accepts INDEX_1.
     */
    public static final int STYLEABLE_2130903133_2_INDEX_0 = 0;
    public static final int STYLEABLE_16842964_21_INDEX_4 = 4;
    public static final int STYLEABLE_16843958_3_INDEX_2 = 2;
    public static final int STYLEABLE_2130903310_10_INDEX_4 = 4;
    public static final int STYLEABLE_2130903975_26_INDEX_22 = 22;
    public static final int STYLEABLE_16842766_65_INDEX_31 = 31;
    public static final int STYLEABLE_2130903105_7_INDEX_4 = 4;
    public static final int STYLEABLE_16842804_42_INDEX_25 = 25;
    public static final int STYLEABLE_2130903133_2_INDEX_1 = 1;
    public static final int STYLEABLE_16842964_21_INDEX_5 = 5;
    public static final int STYLEABLE_2130903310_10_INDEX_5 = 5;
    public static final int STYLEABLE_2130903975_26_INDEX_23 = 23;
    public static final int STYLEABLE_16842766_65_INDEX_32 = 32;
    public static final int STYLEABLE_2130903105_7_INDEX_5 = 5;
    public static final int STYLEABLE_16842804_42_INDEX_26 = 26;
    public static final int STYLEABLE_16842964_21_INDEX_6 = 6;
    /**
     * Belongs to STYLEABLE_16842804_3, not STYLEABLE_16842804_3_ALT. Both start with 16842804 and
     * hold three ids. The plain one goes on with 16844159 and 2130903661, and the ALT one with
     * 2130903407 and 2130903408. Mixing the suffixes therefore gives a valid position in the wrong
     * array, and no exception flags it.
     */
    public static final int STYLEABLE_16842804_3_INDEX_0 = 0;
    public static final int STYLEABLE_2130903310_10_INDEX_6 = 6;
    public static final int STYLEABLE_2130903975_26_INDEX_24 = 24;
    public static final int STYLEABLE_16842766_65_INDEX_33 = 33;
    public static final int STYLEABLE_2130903105_7_INDEX_6 = 6;
    public static final int STYLEABLE_16842804_42_INDEX_27 = 27;
    /**
     * Position 0 of STYLEABLE_16842766_17. Its position 8 holds 2130903510, an id that is also
     * position 3 of STYLEABLE_2130903256_6 and position 33 of STYLEABLE_16842804_42. This shows
     * that one id has a different index in each array that contains it.
     */
    public static final int STYLEABLE_16842766_17_INDEX_0 = 0;
    public static final int STYLEABLE_16842964_21_INDEX_7 = 7;
    public static final int STYLEABLE_16842804_3_INDEX_1 = 1;
    public static final int STYLEABLE_2130903310_10_INDEX_7 = 7;
    public static final int STYLEABLE_2130903975_26_INDEX_25 = 25;
    public static final int STYLEABLE_16842766_65_INDEX_34 = 34;
    public static final int STYLEABLE_16842804_42_INDEX_28 = 28;
    public static final int STYLEABLE_16842766_17_INDEX_1 = 1;
    public static final int STYLEABLE_16842964_21_INDEX_8 = 8;
    public static final int STYLEABLE_16842804_3_INDEX_2 = 2;
    public static final int STYLEABLE_2130903310_10_INDEX_8 = 8;
    public static final int STYLEABLE_16842766_65_INDEX_35 = 35;
    public static final int STYLEABLE_16842804_42_INDEX_29 = 29;
    public static final int STYLEABLE_16842766_17_INDEX_2 = 2;
    public static final int STYLEABLE_16842964_21_INDEX_9 = 9;
    public static final int STYLEABLE_2130903310_10_INDEX_9 = 9;
    /**
     * Position 0 of STYLEABLE_16842901_16. Its first id, 16842901, also sits at position 1 of
     * STYLEABLE_16842804_42. Its last two ids, 2130904006 and 2130904034, are at positions 14 and
     * 15 here and at positions 19 and 20 of STYLEABLE_16842804_21.
     */
    public static final int STYLEABLE_16842901_16_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_36 = 36;
    public static final int STYLEABLE_16842804_42_INDEX_30 = 30;
    public static final int STYLEABLE_16842766_17_INDEX_3 = 3;
    public static final int STYLEABLE_16842964_21_INDEX_10 = 10;
    public static final int STYLEABLE_16842901_16_INDEX_1 = 1;
    public static final int STYLEABLE_16842766_65_INDEX_37 = 37;
    /**
     * STYLEABLE_2130903551_1 holds the single id 2130903551, so 0 is its only valid position.
     */
    public static final int STYLEABLE_2130903551_1_INDEX_0 = 0;
    public static final int STYLEABLE_16842804_42_INDEX_31 = 31;
    public static final int STYLEABLE_16842766_17_INDEX_4 = 4;
    public static final int STYLEABLE_16842964_21_INDEX_11 = 11;
    /**
     * Position 0 of STYLEABLE_2130903787_3, which holds 2130903787, 2130903956 and 2130904057. The
     * index constants for this array take the values 0, 1 and 2, which covers every position.
     */
    public static final int STYLEABLE_2130903787_3_INDEX_0 = 0;
    public static final int STYLEABLE_16842901_16_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_38 = 38;
    public static final int STYLEABLE_16842804_42_INDEX_32 = 32;
    public static final int STYLEABLE_16842766_17_INDEX_5 = 5;
    public static final int STYLEABLE_16842964_21_INDEX_12 = 12;
    public static final int STYLEABLE_2130903787_3_INDEX_1 = 1;
    public static final int STYLEABLE_16842901_16_INDEX_3 = 3;
    public static final int STYLEABLE_16842766_65_INDEX_39 = 39;
    /**
     * Position 0 of STYLEABLE_16843039_18, which shares its first id with STYLEABLE_16843039_8.
     * Positions 12 to 15 hold 2130903810, 2130903812, 2130903813 and 2130903816. These are the
     * four ids of STYLEABLE_2130903810_4 at positions 0 to 3, so INDEX_12 here matches position 0
     * there.
     */
    public static final int STYLEABLE_16843039_18_INDEX_0 = 0;
    public static final int STYLEABLE_16842804_42_INDEX_33 = 33;
    public static final int STYLEABLE_16842766_17_INDEX_6 = 6;
    public static final int STYLEABLE_16842964_21_INDEX_13 = 13;
    public static final int STYLEABLE_2130903787_3_INDEX_2 = 2;
    public static final int STYLEABLE_16842901_16_INDEX_4 = 4;
    public static final int STYLEABLE_16842766_65_INDEX_40 = 40;
    public static final int STYLEABLE_16843039_18_INDEX_1 = 1;
    public static final int STYLEABLE_16842804_42_INDEX_34 = 34;
    public static final int STYLEABLE_16842766_17_INDEX_7 = 7;
    public static final int STYLEABLE_16842964_21_INDEX_14 = 14;
    /**
     * Position 0 of STYLEABLE_16843039_8. Its INDEX_4 and INDEX_5 select 2130903113 and
     * 2130903114. STYLEABLE_16842964_3 holds those ids at positions 1 and 2, and
     * STYLEABLE_16842964_21 at positions 6 and 7.
     */
    public static final int STYLEABLE_16843039_8_INDEX_0 = 0;
    public static final int STYLEABLE_16842901_16_INDEX_5 = 5;
    public static final int STYLEABLE_16842766_65_INDEX_41 = 41;
    public static final int STYLEABLE_16843039_18_INDEX_2 = 2;
    public static final int STYLEABLE_16842804_42_INDEX_35 = 35;
    public static final int STYLEABLE_16842766_17_INDEX_8 = 8;
    public static final int STYLEABLE_16842964_21_INDEX_15 = 15;
    public static final int STYLEABLE_16843039_8_INDEX_1 = 1;
    public static final int STYLEABLE_16842901_16_INDEX_6 = 6;
    public static final int STYLEABLE_16842766_65_INDEX_42 = 42;
    public static final int STYLEABLE_16843039_18_INDEX_3 = 3;
    public static final int STYLEABLE_16842804_42_INDEX_36 = 36;
    public static final int STYLEABLE_16842766_17_INDEX_9 = 9;
    public static final int STYLEABLE_16842964_21_INDEX_16 = 16;
    public static final int STYLEABLE_16843039_8_INDEX_2 = 2;
    public static final int STYLEABLE_16842901_16_INDEX_7 = 7;
    public static final int STYLEABLE_16842766_65_INDEX_43 = 43;
    public static final int STYLEABLE_16843039_18_INDEX_4 = 4;
    public static final int STYLEABLE_16842804_42_INDEX_37 = 37;
    public static final int STYLEABLE_16842766_17_INDEX_10 = 10;
    /**
     * Position 19 of STYLEABLE_16842964_21, which holds 2130903951, and position 20 holds
     * 2130903952. The same pair sits at positions 10 and 11 of STYLEABLE_16843237_12 and at
     * positions 9 and 10 of STYLEABLE_2130903299_11.
     */
    public static final int STYLEABLE_16842964_21_INDEX_19 = 19;
    public static final int STYLEABLE_16843039_8_INDEX_3 = 3;
    public static final int STYLEABLE_16842901_16_INDEX_8 = 8;
    public static final int STYLEABLE_16842766_65_INDEX_44 = 44;
    public static final int STYLEABLE_16843039_18_INDEX_5 = 5;
    /**
     * Position 39 of STYLEABLE_16842804_42, which holds 2130903912. The last valid position of
     * that array is 41, which holds 2130904035.
     */
    public static final int STYLEABLE_16842804_42_INDEX_39 = 39;
    public static final int STYLEABLE_16842766_17_INDEX_11 = 11;
    public static final int STYLEABLE_16842964_21_INDEX_20 = 20;
    public static final int STYLEABLE_16843039_8_INDEX_4 = 4;
    public static final int STYLEABLE_16842901_16_INDEX_9 = 9;
    public static final int STYLEABLE_16842766_65_INDEX_45 = 45;
    public static final int STYLEABLE_16843039_18_INDEX_6 = 6;
    public static final int STYLEABLE_16842804_42_INDEX_40 = 40;
    public static final int STYLEABLE_16842766_17_INDEX_12 = 12;
    public static final int STYLEABLE_16843039_8_INDEX_5 = 5;
    public static final int STYLEABLE_16842901_16_INDEX_10 = 10;
    public static final int STYLEABLE_16842766_65_INDEX_46 = 46;
    public static final int STYLEABLE_16843039_18_INDEX_7 = 7;
    public static final int STYLEABLE_16842804_42_INDEX_41 = 41;
    /**
     * Position 15 of STYLEABLE_16842766_17, which holds 2130903912. The INDEX_16 constant selects
     * 2130904119, the last id of that 17-element array.
     */
    public static final int STYLEABLE_16842766_17_INDEX_15 = 15;
    /**
     * Position 0 of STYLEABLE_2130903195_3, which holds 2130903195, 2130903897 and 2130903921. Its
     * last two ids are positions 4 and 6 of STYLEABLE_2130903196_7.
     */
    public static final int STYLEABLE_2130903195_3_INDEX_0 = 0;
    public static final int STYLEABLE_16843039_8_INDEX_6 = 6;
    public static final int STYLEABLE_16842901_16_INDEX_12 = 12;
    public static final int STYLEABLE_16842766_65_INDEX_47 = 47;
    public static final int STYLEABLE_16843039_18_INDEX_8 = 8;
    public static final int STYLEABLE_16842766_17_INDEX_16 = 16;
    public static final int STYLEABLE_2130903195_3_INDEX_1 = 1;
    public static final int STYLEABLE_16843039_8_INDEX_7 = 7;
    public static final int STYLEABLE_16842901_16_INDEX_14 = 14;
    public static final int STYLEABLE_16842766_65_INDEX_48 = 48;
    public static final int STYLEABLE_16843039_18_INDEX_9 = 9;
    /**
     * Position 0 of STYLEABLE_2130903196_7, which holds 2130903196, 2130903215, 2130903216,
     * 2130903217, 2130903897, 2130903919 and 2130903921. Positions 1 to 3 are consecutive ids, and
     * after that the order gives no simple rule.
     */
    public static final int STYLEABLE_2130903196_7_INDEX_0 = 0;
    public static final int STYLEABLE_2130903195_3_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_49 = 49;
    public static final int STYLEABLE_16843039_18_INDEX_10 = 10;
    public static final int STYLEABLE_2130903196_7_INDEX_1 = 1;
    /**
     * STYLEABLE_2130903133_1 and STYLEABLE_2130904032_1 each hold a single id, so position 0 is
     * the only valid index for either.
     */
    public static final int STYLEABLE_2130903133_1_INDEX_0 = 0;
    public static final int STYLEABLE_2130904032_1_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_50 = 50;
    public static final int STYLEABLE_16843039_18_INDEX_11 = 11;
    public static final int STYLEABLE_2130903196_7_INDEX_2 = 2;
    /**
     * Position 1 of STYLEABLE_16843277_10, which holds 2130903339. Positions 1 to 4 run 2130903339
     * to 2130903342 and position 5 holds 2130903794. The INDEX_9 constant selects 2130904149, the
     * last id.
     */
    public static final int STYLEABLE_16843277_10_INDEX_1 = 1;
    /**
     * Belongs to STYLEABLE_2130903113_11_ALT, not STYLEABLE_2130903113_11. Both hold 11 ids and
     * share the first two, 2130903113 and 2130903395. From position 2 they part: the ALT array
     * holds 2130903548 there and the other holds 2130903432. So INDEX_2 here selects 2130903548.
     */
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_51 = 51;
    public static final int STYLEABLE_16843039_18_INDEX_12 = 12;
    public static final int STYLEABLE_2130903196_7_INDEX_3 = 3;
    public static final int STYLEABLE_2130903565_2_INDEX_0 = 0;
    public static final int STYLEABLE_16843277_10_INDEX_2 = 2;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_1 = 1;
    /**
     * Position 0 of STYLEABLE_16842766_65. STYLEABLE_16842766_17, STYLEABLE_16842766_6 and
     * STYLEABLE_16842766_22 also start with 16842766. Positions 0 to 4 here hold 16842766,
     * 16842906, 16843039, 16843071 and 16843088, and 2130903150 starts at position 5.
     */
    public static final int STYLEABLE_16842766_65_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_52 = 52;
    public static final int STYLEABLE_16843039_18_INDEX_13 = 13;
    public static final int STYLEABLE_2130903196_7_INDEX_4 = 4;
    public static final int STYLEABLE_2130903565_2_INDEX_1 = 1;
    public static final int STYLEABLE_16843277_10_INDEX_3 = 3;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_1 = 1;
    public static final int STYLEABLE_16842766_65_INDEX_53 = 53;
    public static final int STYLEABLE_16843039_18_INDEX_14 = 14;
    public static final int STYLEABLE_2130903196_7_INDEX_5 = 5;
    public static final int STYLEABLE_16843277_10_INDEX_4 = 4;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_3 = 3;
    public static final int STYLEABLE_16842766_65_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_54 = 54;
    public static final int STYLEABLE_16843039_18_INDEX_15 = 15;
    public static final int STYLEABLE_2130903196_7_INDEX_6 = 6;
    public static final int STYLEABLE_16843277_10_INDEX_6 = 6;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_4 = 4;
    public static final int STYLEABLE_16842766_65_INDEX_3 = 3;
    /**
     * Position 57 of STYLEABLE_16842766_65, which holds 2130903937. Positions 55 and 56 hold
     * 2130903901 and 2130903904.
     */
    public static final int STYLEABLE_16842766_65_INDEX_57 = 57;
    public static final int STYLEABLE_16843039_18_INDEX_16 = 16;
    public static final int STYLEABLE_16843277_10_INDEX_7 = 7;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_5 = 5;
    public static final int STYLEABLE_16842766_65_INDEX_4 = 4;
    public static final int STYLEABLE_16842766_65_INDEX_58 = 58;
    /**
     * Position 0 of STYLEABLE_16843017_3, which holds 16843017, 16843264 and 2130903480.
     */
    public static final int STYLEABLE_16843017_3_INDEX_0 = 0;
    public static final int STYLEABLE_16843277_10_INDEX_8 = 8;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_6 = 6;
    /**
     * Position 0 of STYLEABLE_16842754_3, which holds 16842754, 16842994 and 16843087.
     * STYLEABLE_16842754_23 starts with the same id. The id 16842994 at position 1 here begins
     * STYLEABLE_16842994_8 and is position 1 of STYLEABLE_16842960_3 as well.
     */
    public static final int STYLEABLE_16842754_3_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_5 = 5;
    public static final int STYLEABLE_16842766_65_INDEX_59 = 59;
    /**
     * Position 0 of STYLEABLE_2130903242_2, which holds 2130903242 and 2130903245.
     */
    public static final int STYLEABLE_2130903242_2_INDEX_0 = 0;
    public static final int STYLEABLE_16843017_3_INDEX_1 = 1;
    public static final int STYLEABLE_16843277_10_INDEX_9 = 9;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_7 = 7;
    public static final int STYLEABLE_16842754_3_INDEX_1 = 1;
    public static final int STYLEABLE_16842766_65_INDEX_6 = 6;
    public static final int STYLEABLE_16842766_65_INDEX_60 = 60;
    public static final int STYLEABLE_2130903242_2_INDEX_1 = 1;
    public static final int STYLEABLE_16843017_3_INDEX_2 = 2;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_8 = 8;
    public static final int STYLEABLE_16842754_3_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_7 = 7;
    public static final int STYLEABLE_16842766_65_INDEX_61 = 61;
    public static final int STYLEABLE_16842804_42_INDEX_0 = 0;
    /**
     * Position 0 of STYLEABLE_16843191_10. Its positions 0 to 3, from 16843191 to 16843194, match
     * positions 1 to 4 of STYLEABLE_16842964_21. Each array keeps its own index constants.
     */
    public static final int STYLEABLE_16843191_10_INDEX_0 = 0;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_9 = 9;
    public static final int STYLEABLE_16842766_65_INDEX_8 = 8;
    public static final int STYLEABLE_16842766_65_INDEX_62 = 62;
    public static final int STYLEABLE_16842804_42_INDEX_1 = 1;
    /**
     * Position 0 of STYLEABLE_2130903243_3, which holds 2130903243, 2130903722 and 2130903898. The
     * INDEX_1 constant selects 2130903722, the sole id of STYLEABLE_2130903722_1.
     */
    public static final int STYLEABLE_2130903243_3_INDEX_0 = 0;
    public static final int STYLEABLE_16843191_10_INDEX_1 = 1;
    public static final int STYLEABLE_2130903113_11_ALT_INDEX_10 = 10;
    public static final int STYLEABLE_2130903975_26_INDEX_0 = 0;
    public static final int STYLEABLE_16842766_65_INDEX_9 = 9;
    public static final int STYLEABLE_16842766_65_INDEX_63 = 63;
    /**
     * Position 0 of STYLEABLE_16842964_8. The INDEX_3 constant selects 2130903395, an id that also
     * appears at position 1 of STYLEABLE_2130903256_6.
     */
    public static final int STYLEABLE_16842964_8_INDEX_0 = 0;
    public static final int STYLEABLE_16842804_42_INDEX_3 = 3;
    public static final int STYLEABLE_2130903243_3_INDEX_1 = 1;
    public static final int STYLEABLE_16843191_10_INDEX_2 = 2;
    public static final int STYLEABLE_2130903975_26_INDEX_1 = 1;
    public static final int STYLEABLE_16842766_65_INDEX_10 = 10;
    public static final int STYLEABLE_16842766_65_INDEX_64 = 64;
    public static final int STYLEABLE_16842964_8_INDEX_1 = 1;
    public static final int STYLEABLE_16842804_42_INDEX_4 = 4;
    public static final int STYLEABLE_2130903243_3_INDEX_2 = 2;
    public static final int STYLEABLE_16843191_10_INDEX_3 = 3;
    public static final int STYLEABLE_2130903975_26_INDEX_2 = 2;
    public static final int STYLEABLE_16842766_65_INDEX_11 = 11;
    public static final int STYLEABLE_16842964_8_INDEX_2 = 2;
    public static final int STYLEABLE_16842804_42_INDEX_5 = 5;
    public static final int STYLEABLE_16843191_10_INDEX_4 = 4;
    public static final int STYLEABLE_2130903975_26_INDEX_3 = 3;
    public static final int STYLEABLE_16842766_65_INDEX_12 = 12;
    /**
     * Belongs to STYLEABLE_16842804_3_ALT, whose positions 1 and 2 hold 2130903407 and 2130903408.
     */
    public static final int STYLEABLE_16842804_3_ALT_INDEX_0 = 0;
    public static final int STYLEABLE_16842964_8_INDEX_3 = 3;
    public static final int STYLEABLE_16842804_42_INDEX_6 = 6;
    public static final int STYLEABLE_16843191_10_INDEX_5 = 5;
    public static final int STYLEABLE_2130903975_26_INDEX_4 = 4;
    public static final int STYLEABLE_16842766_65_INDEX_13 = 13;
    public static final int STYLEABLE_16842804_3_ALT_INDEX_1 = 1;
    public static final int STYLEABLE_16842964_8_INDEX_4 = 4;
    public static final int STYLEABLE_16842804_42_INDEX_7 = 7;
    public static final int STYLEABLE_16843191_10_INDEX_6 = 6;
    public static final int STYLEABLE_2130903975_26_INDEX_5 = 5;
    public static final int STYLEABLE_16842766_65_INDEX_14 = 14;
    public static final int STYLEABLE_16842804_3_ALT_INDEX_2 = 2;
    public static final int STYLEABLE_16842964_8_INDEX_5 = 5;
    public static final int STYLEABLE_16842804_42_INDEX_8 = 8;
    public static final int STYLEABLE_16843191_10_INDEX_7 = 7;
    public static final int STYLEABLE_2130903975_26_INDEX_6 = 6;
    public static final int STYLEABLE_16842766_65_INDEX_15 = 15;
    public static final int STYLEABLE_16842964_8_INDEX_6 = 6;
    public static final int STYLEABLE_16842804_42_INDEX_9 = 9;
    public static final int STYLEABLE_16843191_10_INDEX_8 = 8;
    public static final int STYLEABLE_2130903975_26_INDEX_7 = 7;
    public static final int STYLEABLE_16842766_65_INDEX_16 = 16;
    public static final int STYLEABLE_16842964_8_INDEX_7 = 7;
    public static final int STYLEABLE_16842804_42_INDEX_10 = 10;
    public static final int STYLEABLE_16843191_10_INDEX_9 = 9;
    public static final int STYLEABLE_2130903975_26_INDEX_8 = 8;
    public static final int STYLEABLE_16842766_65_INDEX_17 = 17;
    public static final int STYLEABLE_16842804_42_INDEX_11 = 11;
    /**
     * STYLEABLE_2130903722_1 holds only 2130903722, so this is its sole valid position.
     */
    public static final int STYLEABLE_2130903722_1_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_9 = 9;
    public static final int STYLEABLE_16842766_65_INDEX_18 = 18;
    public static final int STYLEABLE_16842804_42_INDEX_12 = 12;
    public static final int STYLEABLE_2130903975_26_INDEX_10 = 10;
    public static final int STYLEABLE_16842766_65_INDEX_19 = 19;
    /**
     * Position 0 of STYLEABLE_2130903655_2, which holds the two consecutive ids 2130903655 and
     * 2130903656.
     */
    public static final int STYLEABLE_2130903655_2_INDEX_0 = 0;
    public static final int STYLEABLE_16842804_42_INDEX_13 = 13;
    /**
     * Position 0 of STYLEABLE_2130903175_2. STYLEABLE_2130903175_2_ALT holds the same two ids,
     * 2130903175 and 2130904121, in the same order. The two are still distinct array objects with
     * separate constants.
     */
    public static final int STYLEABLE_2130903175_2_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_11 = 11;
    public static final int STYLEABLE_16842766_65_INDEX_20 = 20;
    public static final int STYLEABLE_2130903655_2_INDEX_1 = 1;
    public static final int STYLEABLE_16842804_42_INDEX_14 = 14;
    public static final int STYLEABLE_2130903175_2_INDEX_1 = 1;
    public static final int STYLEABLE_2130903975_26_INDEX_12 = 12;
    public static final int STYLEABLE_16842766_65_INDEX_21 = 21;
    public static final int STYLEABLE_16842804_42_INDEX_15 = 15;
    public static final int STYLEABLE_2130903975_26_INDEX_13 = 13;
    public static final int STYLEABLE_16842766_65_INDEX_22 = 22;
    public static final int STYLEABLE_16842804_42_INDEX_16 = 16;
    public static final int STYLEABLE_2130903175_2_ALT_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_14 = 14;
    public static final int STYLEABLE_16842766_65_INDEX_23 = 23;
    public static final int STYLEABLE_16842804_42_INDEX_17 = 17;
    public static final int STYLEABLE_2130903175_2_ALT_INDEX_1 = 1;
    /**
     * STYLEABLE_2130903140_1 holds the single id 2130903140, so its only valid index is 0.
     */
    public static final int STYLEABLE_2130903140_1_INDEX_0 = 0;
    public static final int STYLEABLE_2130903975_26_INDEX_15 = 15;
    public static final int STYLEABLE_16842766_65_INDEX_24 = 24;
    /**
     * Each array is built from its initializer once, when the class is initialized, and every
     * reader shares that one instance. The final keyword fixes the reference but not the elements,
     * so the contents must be treated as read-only, or every other reader sees the change. This
     * array's only id, 16842931, also starts STYLEABLE_16842931_7 and STYLEABLE_16842931_4.
     */
    public static final int[] STYLEABLE_16842931_1 = {16842931};
    public static final int[] STYLEABLE_16843071_1 = {16843071};
    /**
     * A zero-length array. Iterating over it yields nothing, any index throws
     * ArrayIndexOutOfBoundsException, and no index constant refers to it.
     */
    public static final int[] STYLEABLE_EMPTY = new int[0];
    /**
     * Six ids starting with 2130903104. All six also appear in STYLEABLE_2130903104_29, but at
     * different positions from position 2 on.
     */
    public static final int[] STYLEABLE_2130903104_6 = {2130903104, 2130903111, 2130903253, 2130903504, 2130903959, 2130904068};
    public static final int[] STYLEABLE_2130903419_2 = {2130903419, 2130903542};
    /**
     * Its first id, 16842994, is also position 1 of STYLEABLE_16842754_3 and of
     * STYLEABLE_16842960_3.
     */
    public static final int[] STYLEABLE_16842994_8 = {16842994, 2130903170, 2130903171, 2130903668, 2130903669, 2130903784, 2130903916, 2130903918};
    /**
     * Holds the same six ids in the same order as STYLEABLE_16843036_6_ALT, but it is a separate
     * array object.
     */
    public static final int[] STYLEABLE_16843036_6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Shares its first id with STYLEABLE_16842960_2_ALT, but position 1 differs: 16843161 here and
     * 2130903290 there. The id 16843161 is also the first id of STYLEABLE_16843161_4 and
     * STYLEABLE_16843161_1.
     */
    public static final int[] STYLEABLE_16842960_2 = {16842960, 16843161};
    public static final int[] STYLEABLE_16843161_4 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_16842964_8 = {16842964, 16843919, 16844096, 2130903395, 2130903420, 2130903658, 2130903659, 2130903949};
    public static final int[] STYLEABLE_2130903943_4 = {2130903943, 2130903944, 2130903946, 2130903947};
    public static final int[] STYLEABLE_2130903655_2 = {2130903655, 2130903656};
    public static final int[] STYLEABLE_16843033_4 = {16843033, 2130903933, 2130904054, 2130904055};
    public static final int[] STYLEABLE_16843074_4 = {16843074, 2130904050, 2130904051, 2130904052};
    /**
     * One of four arrays that start with 16842804 and differ only in length or suffix:
     * STYLEABLE_16842804_7, STYLEABLE_16842804_21, STYLEABLE_16842804_42 and
     * STYLEABLE_16842804_7_ALT.
     */
    public static final int[] STYLEABLE_16842804_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_16842804_21 = {16842804, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903377, 2130903378, 2130903379, 2130903380, 2130903382, 2130903383, 2130903384, 2130903385, 2130903444, 2130903466, 2130903476, 2130903580, 2130903661, 2130904006, 2130904034};
    /**
     * After its first two ids, 16842839 and 16842926, the ids rise from 2130903040 to 2130904146
     * in ascending order with gaps.
     */
    public static final int[] STYLEABLE_16842839_125 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903076, 2130903077, 2130903078, 2130903079, 2130903097, 2130903145, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903173, 2130903174, 2130903194, 2130903203, 2130903261, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903274, 2130903275, 2130903282, 2130903308, 2130903351, 2130903356, 2130903357, 2130903362, 2130903364, 2130903387, 2130903388, 2130903391, 2130903392, 2130903394, 2130903517, 2130903533, 2130903664, 2130903665, 2130903666, 2130903667, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903817, 2130903818, 2130903819, 2130903839, 2130903841, 2130903862, 2130903865, 2130903866, 2130903867, 2130903890, 2130903893, 2130903895, 2130903896, 2130903930, 2130903931, 2130903971, 2130904017, 2130904019, 2130904020, 2130904021, 2130904023, 2130904024, 2130904025, 2130904026, 2130904029, 2130904030, 2130904070, 2130904071, 2130904072, 2130904073, 2130904127, 2130904137, 2130904138, 2130904139, 2130904140, 2130904141, 2130904142, 2130904143, 2130904144, 2130904145, 2130904146};
    public static final int[] STYLEABLE_2130903105_7 = {2130903105, 2130903115, 2130903117, 2130903519, 2130903730, 2130903796, 2130904126};
    public static final int[] STYLEABLE_16843065_9 = {16843065, 2130903509, 2130903537, 2130903741, 2130903908, 2130903910, 2130904080, 2130904083, 2130904085};
    /**
     * Differs from STYLEABLE_2130903113_11_ALT from position 2 on. Its positions 8 to 10 hold
     * 2130903810, 2130903812 and 2130903813.
     */
    public static final int[] STYLEABLE_2130903113_11 = {2130903113, 2130903395, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903512, 2130903810, 2130903812, 2130903813};
    public static final int[] STYLEABLE_2130903551_1 = {2130903551};
    public static final int[] STYLEABLE_16843039_18 = {16843039, 16843840, 2130903113, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903141, 2130903142, 2130903143, 2130903499, 2130903810, 2130903812, 2130903813, 2130903816, 2130903901, 2130903904};
    public static final int[] STYLEABLE_2130903084_1 = {2130903084};
    public static final int[] STYLEABLE_16843071_13 = {16843071, 16843072, 2130903184, 2130903185, 2130903186, 2130903188, 2130903189, 2130903190, 2130903299, 2130903300, 2130903302, 2130903303, 2130903305};
    /**
     * The target of every STYLEABLE_16842804_42_INDEX_n constant, and its ids run in ascending
     * order. Inserting an id before position 18 would shift 2130903212 to position 19. INDEX_18
     * would then select the id that now sits at 18, with no error raised.
     */
    public static final int[] STYLEABLE_16842804_42 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903197, 2130903198, 2130903201, 2130903202, 2130903204, 2130903205, 2130903206, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903219, 2130903220, 2130903221, 2130903223, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903409, 2130903510, 2130903522, 2130903527, 2130903877, 2130903901, 2130903904, 2130903912, 2130904031, 2130904035};
    public static final int[] STYLEABLE_2130903196_7 = {2130903196, 2130903215, 2130903216, 2130903217, 2130903897, 2130903919, 2130903921};
    public static final int[] STYLEABLE_2130903538_3 = {2130903538, 2130903540, 2130903541};
    public static final int[] STYLEABLE_2130903242_2 = {2130903242, 2130903245};
    public static final int[] STYLEABLE_2130903243_3 = {2130903243, 2130903722, 2130903898};
    public static final int[] STYLEABLE_2130903257_20 = {2130903257, 2130903258, 2130903306, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903431, 2130903478, 2130903733, 2130903885, 2130903887, 2130903950, 2130904056, 2130904058, 2130904059, 2130904069};
    public static final int[] STYLEABLE_2130903592_2 = {2130903592, 2130903593};
    public static final int[] STYLEABLE_16843173_5 = {16843173, 16843551, 16844359, 2130903085, 2130903576};
    public static final int[] STYLEABLE_16843015_4 = {16843015, 2130903167, 2130903175, 2130903176};
    /**
     * Compared with STYLEABLE_16842948_111, this array lacks 16843189, 16843190 and 2130903350 and
     * ends with 2130904128, which that array does not hold. So equal ids generally sit at
     * different positions in the two arrays.
     */
    public static final int[] STYLEABLE_16842948_109 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903089, 2130903119, 2130903120, 2130903121, 2130903192, 2130903289, 2130903376, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457, 2130903458, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903766, 2130903767, 2130903825, 2130903833, 2130904089, 2130904091, 2130904128};
    /**
     * Shares its first id, 16842948, with STYLEABLE_16842948_109, STYLEABLE_16842948_111,
     * STYLEABLE_16842948_67, STYLEABLE_16842948_12 and STYLEABLE_16842948_1.
     */
    public static final int[] STYLEABLE_16842948_90 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903119, 2130903120, 2130903121, 2130903192, 2130903286, 2130903289, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457, 2130903458, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903586, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903651};
    public static final int[] STYLEABLE_2130903291_2 = {2130903291, 2130903837};
    public static final int[] STYLEABLE_16842948_111 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903089, 2130903119, 2130903120, 2130903121, 2130903192, 2130903289, 2130903350, 2130903376, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457, 2130903458, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903766, 2130903767, 2130903825, 2130903833, 2130904089, 2130904091};
    public static final int[] STYLEABLE_2130903575_2 = {2130903575, 2130903948};
    public static final int[] STYLEABLE_16842931_7 = {16842931, 2130903589, 2130903590, 2130903591, 2130903639, 2130903649, 2130903650};
    public static final int[] STYLEABLE_2130903096_9 = {2130903096, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903337, 2130903338};
    public static final int[] STYLEABLE_2130903094_8 = {2130903094, 2130903095, 2130903118, 2130903260, 2130903381, 2130903483, 2130903929, 2130904038};
    public static final int[] STYLEABLE_2130903256_6 = {2130903256, 2130903395, 2130903429, 2130903510, 2130903912, 2130903917};
    public static final int[] STYLEABLE_2130903133_2 = {2130903133, 2130903134};
    /**
     * The target of the STYLEABLE_16842766_17_INDEX_n constants. Position 8 holds 2130903510, and
     * positions 13 and 14 hold 2130903901 and 2130903904.
     */
    public static final int[] STYLEABLE_16842766_17 = {16842766, 2130903113, 2130903114, 2130903144, 2130903395, 2130903409, 2130903437, 2130903438, 2130903510, 2130903520, 2130903732, 2130903856, 2130903877, 2130903901, 2130903904, 2130903912, 2130904119};
    public static final int[] STYLEABLE_2130903133_1 = {2130903133};
    public static final int[] STYLEABLE_2130903565_2 = {2130903565, 2130903662};
    public static final int[] STYLEABLE_2130903467_7 = {2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473};
    public static final int[] STYLEABLE_16844082_10 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903465, 2130903474, 2130903476, 2130903477, 2130904109};
    public static final int[] STYLEABLE_16843017_3 = {16843017, 16843264, 2130903480};
    public static final int[] STYLEABLE_16843165_12 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_16843173_2 = {16843173, 16844052};
    public static final int[] STYLEABLE_2130903087_9 = {2130903087, 2130903161, 2130903307, 2130903327, 2130903808, 2130903878, 2130903879, 2130903882, 2130904130};
    public static final int[] STYLEABLE_2130903810_4 = {2130903810, 2130903812, 2130903813, 2130903816};
    /**
     * Keeps 16843552 and 16843553 at positions 1 and 2. Positions 1 to 11 are the eleven ids of
     * STYLEABLE_16843552_11.
     */
    public static final int[] STYLEABLE_16843551_18 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903329, 2130903482, 2130903766, 2130903768, 2130904089, 2130904091};
    /**
     * Shares its first 16 ids with STYLEABLE_16843551_20_ALT and differs only in the last four.
     * This array holds 2130904132 to 2130904135, and the ALT array holds 2130904131 to 2130904134.
     * Position 16 therefore holds 2130904132 here and 2130904131 there.
     */
    public static final int[] STYLEABLE_16843551_20 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903329, 2130903482, 2130903766, 2130903768, 2130904089, 2130904091, 2130904132, 2130904133, 2130904134, 2130904135};
    public static final int[] STYLEABLE_2130903329_12 = {2130903329, 2130903376, 2130903482, 2130903573, 2130903768, 2130903825, 2130903827, 2130903828, 2130903829, 2130903830, 2130903922, 2130904089};
    public static final int[] STYLEABLE_16843551_20_ALT = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903329, 2130903482, 2130903766, 2130903768, 2130904089, 2130904091, 2130904131, 2130904132, 2130904133, 2130904134};
    public static final int[] STYLEABLE_2130903482_10 = {2130903482, 2130903768, 2130903769, 2130903770, 2130903798, 2130903800, 2130903801, 2130904093, 2130904094, 2130904095};
    public static final int[] STYLEABLE_16842948_67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903119, 2130903120, 2130903121, 2130903192, 2130903289, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903731, 2130903735, 2130903740, 2130903744};
    public static final int[] STYLEABLE_16842927_9 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903361, 2130903363, 2130903736, 2130903911};
    public static final int[] STYLEABLE_16842931_4 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_2130903535_2 = {2130903535, 2130903539};
    public static final int[] STYLEABLE_16843436_2 = {16843436, 16843437};
    public static final int[] STYLEABLE_2130903106_4 = {2130903106, 2130903107, 2130903108, 2130903109};
    public static final int[] STYLEABLE_2130903699_5 = {2130903699, 2130903700, 2130903701, 2130903702, 2130903703};
    public static final int[] STYLEABLE_16843296_1 = {16843296};
    /**
     * The target of the STYLEABLE_16842964_21_INDEX_n constants. Positions 1 to 4 hold 16843191 to
     * 16843194, and positions 19 and 20 hold 2130903951 and 2130903952.
     */
    public static final int[] STYLEABLE_16842964_21 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903315, 2130903395, 2130903521, 2130903523, 2130903524, 2130903525, 2130903528, 2130903529, 2130903877, 2130903901, 2130903904, 2130903951, 2130903952};
    public static final int[] STYLEABLE_2130903195_3 = {2130903195, 2130903897, 2130903921};
    public static final int[] STYLEABLE_16843277_10 = {16843277, 2130903339, 2130903340, 2130903341, 2130903342, 2130903794, 2130903863, 2130904147, 2130904148, 2130904149};
    public static final int[] STYLEABLE_16843191_10 = {16843191, 16843192, 16843193, 16843194, 2130903549, 2130903558, 2130903559, 2130903566, 2130903567, 2130903571};
    public static final int[] STYLEABLE_16843237_12 = {16843237, 2130903187, 2130903197, 2130903199, 2130903200, 2130903201, 2130903877, 2130903901, 2130903904, 2130903945, 2130903951, 2130903952};
    public static final int[] STYLEABLE_2130903175_2 = {2130903175, 2130904121};
    /**
     * Same contents as STYLEABLE_2130903175_2, and the target of the
     * STYLEABLE_2130903175_2_ALT_INDEX_n constants.
     */
    public static final int[] STYLEABLE_2130903175_2_ALT = {2130903175, 2130904121};
    public static final int[] STYLEABLE_2130903901_2 = {2130903901, 2130903904};
    public static final int[] STYLEABLE_16843958_3 = {16843958, 16844159, 2130903661};
    public static final int[] STYLEABLE_16842804_3 = {16842804, 16844159, 2130903661};
    public static final int[] STYLEABLE_2130903244_2 = {2130903244, 2130903574};
    public static final int[] STYLEABLE_2130903787_3 = {2130903787, 2130903956, 2130904057};
    public static final int[] STYLEABLE_16842766_6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_16842754_23 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903086, 2130903292, 2130903528, 2130903529, 2130903797, 2130903909, 2130904075};
    public static final int[] STYLEABLE_16842926_9 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903855, 2130903953};
    public static final int[] STYLEABLE_2130903745_6 = {2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750};
    public static final int[] STYLEABLE_2130903089_6 = {2130903089, 2130903376, 2130903765, 2130903767, 2130903825, 2130904089};
    public static final int[] STYLEABLE_2130903799_2 = {2130903799, 2130903802};
    public static final int[] STYLEABLE_2130903092_6 = {2130903092, 2130903328, 2130903586, 2130903751, 2130903766, 2130903913};
    public static final int[] STYLEABLE_2130903343_2 = {2130903343, 2130903587};
    public static final int[] STYLEABLE_2130904003_3 = {2130904003, 2130904004, 2130904005};
    /**
     * The target of the STYLEABLE_2130903113_11_ALT_INDEX_n constants. Its position 10 holds
     * 2130903737.
     */
    public static final int[] STYLEABLE_2130903113_11_ALT = {2130903113, 2130903395, 2130903548, 2130903553, 2130903554, 2130903557, 2130903569, 2130903570, 2130903571, 2130903579, 2130903737};
    public static final int[] STYLEABLE_2130903503_2 = {2130903503, 2130903738};
    public static final int[] STYLEABLE_16842964_23 = {16842964, 16842973, 16843039, 2130903395, 2130903503, 2130903548, 2130903550, 2130903552, 2130903553, 2130903554, 2130903555, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903568, 2130903571, 2130903737, 2130903901, 2130903904};
    public static final int[] STYLEABLE_2130903241_2 = {2130903241, 2130904002};
    public static final int[] STYLEABLE_2130903373_12 = {2130903373, 2130903374, 2130903375, 2130903660, 2130903727, 2130903734, 2130903771, 2130903792, 2130903803, 2130904076, 2130904077, 2130904078};
    public static final int[] STYLEABLE_16843126_3 = {16843126, 16843465, 2130903807};
    public static final int[] STYLEABLE_2130903942_1 = {2130903942};
    public static final int[] STYLEABLE_16842972_5 = {16842972, 16843551, 2130903628, 2130903766, 2130904128};
    public static final int[] STYLEABLE_2130903722_1 = {2130903722};
    public static final int[] STYLEABLE_2130903742_2 = {2130903742, 2130904125};
    public static final int[] STYLEABLE_2130903809_2 = {2130903809, 2130903815};
    public static final int[] STYLEABLE_16842948_12 = {16842948, 16842987, 16842993, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903588, 2130903876, 2130903928, 2130903935};
    public static final int[] STYLEABLE_2130903544_1 = {2130903544};
    public static final int[] STYLEABLE_2130903140_1 = {2130903140};
    public static final int[] STYLEABLE_16842970_17 = {16842970, 16843039, 16843296, 16843364, 2130903246, 2130903285, 2130903344, 2130903500, 2130903530, 2130903585, 2130903859, 2130903860, 2130903888, 2130903889, 2130903954, 2130903963, 2130904129};
    /**
     * The ids run from 2130903310 to 2130903320, without 2130903315.
     */
    public static final int[] STYLEABLE_2130903310_10 = {2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320};
    public static final int[] STYLEABLE_2130903299_11 = {2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903901, 2130903904, 2130903951, 2130903952};
    public static final int[] STYLEABLE_16842766_22 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903501, 2130903502, 2130903577, 2130903578, 2130904039, 2130904040, 2130904041, 2130904042, 2130904043, 2130904047, 2130904048, 2130904049, 2130904053, 2130904080, 2130904081, 2130904082, 2130904084};
    public static final int[] STYLEABLE_2130903925_3 = {2130903925, 2130903926, 2130903927};
    public static final int[] STYLEABLE_16843039_8 = {16843039, 2130903072, 2130903090, 2130903110, 2130903113, 2130903114, 2130903395, 2130903728};
    public static final int[] STYLEABLE_16842930_5 = {16842930, 16843126, 16843131, 16843362, 2130903840};
    public static final int[] STYLEABLE_16842960_2_ALT = {16842960, 2130903290};
    public static final int[] STYLEABLE_16843036_6_ALT = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_16843161_1 = {16843161};
    public static final int[] STYLEABLE_2130903345_1 = {2130903345};
    public static final int[] STYLEABLE_16843044_14 = {16843044, 16843045, 16843074, 2130903915, 2130903932, 2130903967, 2130903968, 2130903972, 2130904044, 2130904045, 2130904046, 2130904079, 2130904086, 2130904087};
    public static final int[] STYLEABLE_2130904121_1 = {2130904121};
    public static final int[] STYLEABLE_16842754_3 = {16842754, 16842994, 16843087};
    /**
     * A run of consecutive ids from 2130903975 to 2130903997, followed by 2130903999, 2130904000
     * and 2130904001.
     */
    public static final int[] STYLEABLE_2130903975_26 = {2130903975, 2130903976, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994, 2130903995, 2130903996, 2130903997, 2130903999, 2130904000, 2130904001};
    public static final int[] STYLEABLE_16842901_16 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903466, 2130903476, 2130904006, 2130904034};
    public static final int[] STYLEABLE_2130904032_1 = {2130904032};
    /**
     * The target of the STYLEABLE_16842766_65_INDEX_n constants, and its ids run in ascending
     * order from 16842766 to 2130903962.
     */
    public static final int[] STYLEABLE_16842766_65 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903421, 2130903505, 2130903506, 2130903507, 2130903508, 2130903513, 2130903514, 2130903515, 2130903516, 2130903820, 2130903821, 2130903822, 2130903823, 2130903824, 2130903834, 2130903835, 2130903836, 2130903852, 2130903853, 2130903854, 2130903901, 2130903904, 2130903937, 2130903938, 2130903939, 2130903940, 2130903941, 2130903960, 2130903961, 2130903962};
    /**
     * The target of the STYLEABLE_16842804_3_ALT_INDEX_n constants.
     */
    public static final int[] STYLEABLE_16842804_3_ALT = {16842804, 2130903407, 2130903408};
    public static final int[] STYLEABLE_16842927_30 = {16842927, 16843072, 2130903169, 2130903254, 2130903255, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903680, 2130903681, 2130903729, 2130903737, 2130903785, 2130903786, 2130903840, 2130903955, 2130903957, 2130903958, 2130904056, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065, 2130904066, 2130904067};
    /**
     * Shares its first id with STYLEABLE_16842804_7 but differs from position 1 on: 16842965 here
     * and 16843117 there.
     */
    public static final int[] STYLEABLE_16842804_7_ALT = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903113};
    /**
     * The eleven ids 16843552 to 16843560, 16843770 and 16843840. Position n here equals position
     * n + 1 of STYLEABLE_16843551_18.
     */
    public static final int[] STYLEABLE_16843552_11 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] STYLEABLE_16842960_11 = {16842960, 2130903103, 2130903287, 2130903288, 2130903390, 2130903587, 2130903763, 2130903825, 2130903936, 2130904088, 2130904090};
    public static final int[] STYLEABLE_2130903290_5 = {2130903290, 2130903872, 2130903873, 2130903874, 2130903875};
    public static final int[] STYLEABLE_16842752_5 = {16842752, 16842970, 2130903811, 2130903814, 2130904036};
    public static final int[] STYLEABLE_16842964_3 = {16842964, 2130903113, 2130903114};
    public static final int[] STYLEABLE_16842948_1 = {16842948};
    /**
     * Holds 16842960, 16842994 and 16842995. Its first id also starts STYLEABLE_16842960_2,
     * STYLEABLE_16842960_2_ALT and STYLEABLE_16842960_11.
     */
    public static final int[] STYLEABLE_16842960_3 = {16842960, 16842994, 16842995};

    static {
        // This is the one assignment of the blank final field, and it runs when class
        // initialization reaches this block after every field initializer above.
        STYLEABLE_2130903104_29 = new int[]{2130903104, 2130903111, 2130903112, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903336, 2130903360, 2130903361, 2130903395, 2130903504, 2130903511, 2130903517, 2130903518, 2130903521, 2130903536, 2130903556, 2130903680, 2130903788, 2130903840, 2130903857, 2130903858, 2130903955, 2130903959, 2130904056, 2130904068};
    }
}
