/*
 * Holds attribute-id arrays as public static int[] fields, and for some of them int fields that
 * give the position of one id inside an array. The two kinds are linked only by name:
 * ATTRS_X_INDEX_n belongs with the array ATTRS_X, and its value n is the slot of the id it picks,
 * so ATTRS_16842964_22_INDEX_1 = 1 selects 16843191 from ATTRS_16842964_22. There are no methods,
 * so nothing checks that an index field still matches its array; reordering, inserting or removing
 * ids in an array means editing that array's index fields by hand. Every field is non-final and
 * gets its value from its initializer when the class is initialized, in the order written.
 */
package app.ui4;

/**
 * Styleable attribute arrays and the indices of their entries. Each array is named after its first
 * attribute id (with its size, or its last id, where that alone is shared); each index field is
 * named after the array it indexes.
 */
public abstract class ResourceIds {
    /**
     * The index fields for different arrays are interleaved, so find the fields of one array by
     * its name prefix, not by where they sit. Slot 17 of the 24-entry ATTRS_16843039_24 holds
     * 2130969620. Because these fields are not final, they are not compile-time constants. Callers
     * read them at run time rather than inlining them, and they cannot be used as switch case
     * labels.
     */
    public static int ATTRS_16843039_24_INDEX_17 = 17;
    /**
     * Picks 16843191 from ATTRS_16842964_22. The same id is slot 0 of ATTRS_16843191, where
     * ATTRS_16843191_INDEX_0 is the matching field. A position is only meaningful with the array
     * named in the field, never with another array that contains the same id.
     */
    public static int ATTRS_16842964_22_INDEX_1 = 1;
    /**
     * ATTRS_16843015_11 has 11 entries, so its valid slots are 0 to 10, and slot 7 holds
     * 2130968870. Fields here cover slots 0 to 4 and 6 to 10. Slot 5, which holds 2130968786, has
     * no field of its own.
     */
    public static int ATTRS_16843015_11_INDEX_7 = 7;
    /**
     * Slot 8 of the 14-entry ATTRS_2130968674 holds 2130969325. The fields INDEX_0 to INDEX_13
     * give one name for every slot of that array.
     */
    public static int ATTRS_2130968674_INDEX_8 = 8;
    /**
     * Slot 8 of the 10-entry ATTRS_16843039_10 holds 2130969740. The same id is slot 21 of
     * ATTRS_16843039_24 and slot 0 of ATTRS_2130969740, so each array needs its own index field
     * for it.
     */
    public static int ATTRS_16843039_10_INDEX_8 = 8;
    /**
     * Slot 49 of ATTRS_16842766_72 holds 2130969630. Fields exist for slots 0 to 59 and 62 to 71.
     * Slots 60 and 61, which hold 2130969740 and 2130969748, have no field in this class.
     */
    public static int ATTRS_16842766_72_INDEX_49 = 49;
    public static int ATTRS_16843039_24_INDEX_18 = 18;
    /**
     * ATTRS_16842766_17 starts with the same id as ATTRS_16842766_72, ATTRS_16842766_4,
     * ATTRS_16842766_6 and ATTRS_16842766_25. The entry count is therefore part of every such
     * name, and using the wrong size in a name reaches a different array.
     */
    public static int ATTRS_16842766_17_INDEX_0 = 0;
    public static int ATTRS_16842964_22_INDEX_2 = 2;
    public static int ATTRS_16843015_11_INDEX_8 = 8;
    public static int ATTRS_2130968674_INDEX_9 = 9;
    public static int ATTRS_16843039_10_INDEX_9 = 9;
    /**
     * ATTRS_2130969941 has a single entry, so 0 is its only valid index.
     */
    public static int ATTRS_2130969941_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_50 = 50;
    public static int ATTRS_16843039_24_INDEX_19 = 19;
    public static int ATTRS_16842766_17_INDEX_1 = 1;
    public static int ATTRS_16842964_22_INDEX_3 = 3;
    public static int ATTRS_16843015_11_INDEX_9 = 9;
    public static int ATTRS_2130968674_INDEX_10 = 10;
    public static int ATTRS_16842766_72_INDEX_51 = 51;
    public static int ATTRS_16843039_24_INDEX_20 = 20;
    public static int ATTRS_2130968903_INDEX_0 = 0;
    public static int ATTRS_16842766_17_INDEX_2 = 2;
    public static int ATTRS_16842964_22_INDEX_4 = 4;
    public static int ATTRS_16843015_11_INDEX_10 = 10;
    public static int ATTRS_2130968674_INDEX_11 = 11;
    public static int ATTRS_16842766_72_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_52 = 52;
    public static int ATTRS_16843039_24_INDEX_21 = 21;
    public static int ATTRS_2130968903_INDEX_1 = 1;
    public static int ATTRS_16842766_17_INDEX_3 = 3;
    public static int ATTRS_16842964_22_INDEX_5 = 5;
    public static int ATTRS_2130968674_INDEX_12 = 12;
    public static int ATTRS_16842766_72_INDEX_1 = 1;
    public static int ATTRS_16842766_72_INDEX_53 = 53;
    public static int ATTRS_16843039_24_INDEX_23 = 23;
    public static int ATTRS_16842766_17_INDEX_4 = 4;
    public static int ATTRS_16842964_22_INDEX_6 = 6;
    public static int ATTRS_2130968674_INDEX_13 = 13;
    public static int ATTRS_16842766_72_INDEX_2 = 2;
    public static int ATTRS_16842766_72_INDEX_54 = 54;
    /**
     * The 22-entry ATTRS_2130968666 has fields for slots 0 to 21. Its ids are not a continuous
     * run: slot 6 holds 2130968682, not 2130968681. A position therefore cannot be worked out by
     * subtracting the first id.
     */
    public static int ATTRS_2130968666_INDEX_0 = 0;
    /**
     * ATTRS_2130968904 is {2130968904, 2130969486, 2130969738}. Here 2130969486 is slot 1, matched
     * by INDEX_1, while in the one-entry ATTRS_2130969486 it is slot 0.
     */
    public static int ATTRS_2130968904_INDEX_0 = 0;
    public static int ATTRS_16842766_17_INDEX_5 = 5;
    public static int ATTRS_16842964_22_INDEX_7 = 7;
    public static int ATTRS_16842766_72_INDEX_3 = 3;
    public static int ATTRS_16842766_72_INDEX_55 = 55;
    public static int ATTRS_2130968666_INDEX_1 = 1;
    public static int ATTRS_2130968904_INDEX_1 = 1;
    public static int ATTRS_16842766_17_INDEX_6 = 6;
    public static int ATTRS_16842964_22_INDEX_8 = 8;
    /**
     * 2130968786 is slot 0 here, slot 5 of ATTRS_16843015_11 and slot 2 of ATTRS_16843015_4. Index
     * 1 of this two-entry array is 2130970040, which is also slot 10 of ATTRS_16843015_11.
     */
    public static int ATTRS_2130968786_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_4 = 4;
    public static int ATTRS_16842766_72_INDEX_56 = 56;
    public static int ATTRS_2130968666_INDEX_2 = 2;
    public static int ATTRS_2130968904_INDEX_2 = 2;
    public static int ATTRS_16842766_17_INDEX_7 = 7;
    public static int ATTRS_16842964_22_INDEX_9 = 9;
    public static int ATTRS_2130968786_INDEX_1 = 1;
    public static int ATTRS_16842766_72_INDEX_5 = 5;
    public static int ATTRS_16842766_72_INDEX_57 = 57;
    public static int ATTRS_2130968666_INDEX_3 = 3;
    public static int ATTRS_16842766_17_INDEX_8 = 8;
    public static int ATTRS_16842964_22_INDEX_10 = 10;
    public static int ATTRS_16842766_72_INDEX_6 = 6;
    public static int ATTRS_16842766_72_INDEX_58 = 58;
    public static int ATTRS_2130968666_INDEX_4 = 4;
    /**
     * ATTRS_2130968918 has 24 entries, and fields INDEX_0 to INDEX_23 cover every slot. For
     * example, INDEX_12 picks 2130969178, the id just after the run 2130969161 to 2130969168.
     */
    public static int ATTRS_2130968918_INDEX_0 = 0;
    public static int ATTRS_16842766_17_INDEX_9 = 9;
    public static int ATTRS_16842964_22_INDEX_11 = 11;
    /**
     * ATTRS_2130969740 holds just the pair {2130969740, 2130969748}. The same pair appears
     * together, in this order, inside several larger arrays at other positions.
     */
    public static int ATTRS_2130969740_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_7 = 7;
    public static int ATTRS_16842766_72_INDEX_59 = 59;
    public static int ATTRS_2130968666_INDEX_5 = 5;
    /**
     * ATTRS_16842804_42 has 42 entries. Fields exist for slots 0 to 37 and 39 to 41. Slot 37 holds
     * 2130969740, and slot 38 holds 2130969748, which has no field.
     */
    public static int ATTRS_16842804_42_INDEX_0 = 0;
    public static int ATTRS_2130968918_INDEX_1 = 1;
    public static int ATTRS_16842766_17_INDEX_10 = 10;
    public static int ATTRS_16842964_22_INDEX_12 = 12;
    public static int ATTRS_2130969740_INDEX_1 = 1;
    /**
     * In ATTRS_2130969857, slots 0 to 21 hold the unbroken run 2130969857 to 2130969878, so index
     * equals id minus 2130969857 only up to 21. The run then skips 2130969879, so INDEX_22 picks
     * 2130969880 and INDEX_24 picks 2130969883. The fields INDEX_0 to INDEX_26 cover all 27 slots.
     */
    public static int ATTRS_2130969857_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_8 = 8;
    public static int ATTRS_16842766_72_INDEX_62 = 62;
    public static int ATTRS_2130968666_INDEX_6 = 6;
    public static int ATTRS_16842804_42_INDEX_1 = 1;
    public static int ATTRS_2130968918_INDEX_2 = 2;
    public static int ATTRS_16842766_17_INDEX_11 = 11;
    public static int ATTRS_16842964_22_INDEX_13 = 13;
    public static int ATTRS_2130969857_INDEX_1 = 1;
    public static int ATTRS_16842766_72_INDEX_9 = 9;
    public static int ATTRS_16842766_72_INDEX_63 = 63;
    public static int ATTRS_2130968666_INDEX_7 = 7;
    public static int ATTRS_16842804_42_INDEX_2 = 2;
    public static int ATTRS_2130968918_INDEX_3 = 3;
    public static int ATTRS_16842766_17_INDEX_12 = 12;
    public static int ATTRS_16842964_22_INDEX_14 = 14;
    public static int ATTRS_2130969857_INDEX_2 = 2;
    public static int ATTRS_16842766_72_INDEX_10 = 10;
    public static int ATTRS_16842766_72_INDEX_64 = 64;
    public static int ATTRS_2130968666_INDEX_8 = 8;
    public static int ATTRS_16842804_42_INDEX_3 = 3;
    public static int ATTRS_2130968918_INDEX_4 = 4;
    /**
     * No field exists for slots 13 and 14 of ATTRS_16842766_17, which hold 2130969740 and
     * 2130969748. INDEX_15 picks 2130969758 and INDEX_16 the last entry, 2130970038.
     */
    public static int ATTRS_16842766_17_INDEX_15 = 15;
    public static int ATTRS_16842964_22_INDEX_15 = 15;
    /**
     * ATTRS_16843958 and ATTRS_16842804_3_TO_2130969432 differ only in slot 0. Both have 16844159
     * at slot 1 and 2130969432 at slot 2, so their INDEX_1 and INDEX_2 fields pick the same ids.
     */
    public static int ATTRS_16843958_INDEX_0 = 0;
    public static int ATTRS_2130969486_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_3 = 3;
    public static int ATTRS_16842766_72_INDEX_11 = 11;
    public static int ATTRS_16842766_72_INDEX_65 = 65;
    public static int ATTRS_2130968666_INDEX_9 = 9;
    public static int ATTRS_16842804_42_INDEX_4 = 4;
    public static int ATTRS_2130968918_INDEX_5 = 5;
    public static int ATTRS_16842766_17_INDEX_16 = 16;
    public static int ATTRS_16842964_22_INDEX_16 = 16;
    public static int ATTRS_16843958_INDEX_1 = 1;
    public static int ATTRS_2130969857_INDEX_4 = 4;
    public static int ATTRS_16842766_72_INDEX_12 = 12;
    public static int ATTRS_16842766_72_INDEX_66 = 66;
    public static int ATTRS_2130968666_INDEX_10 = 10;
    public static int ATTRS_16842804_42_INDEX_5 = 5;
    public static int ATTRS_2130968918_INDEX_6 = 6;
    /**
     * ATTRS_16842964_22 has no field for slots 17 and 18, which hold 2130969740 and 2130969748.
     * INDEX_19 picks 2130969827.
     */
    public static int ATTRS_16842964_22_INDEX_19 = 19;
    public static int ATTRS_16843958_INDEX_2 = 2;
    public static int ATTRS_2130969857_INDEX_5 = 5;
    public static int ATTRS_16842766_72_INDEX_13 = 13;
    public static int ATTRS_16842766_72_INDEX_67 = 67;
    public static int ATTRS_2130968666_INDEX_11 = 11;
    public static int ATTRS_16842804_42_INDEX_6 = 6;
    public static int ATTRS_2130968918_INDEX_7 = 7;
    /**
     * ATTRS_2130968697_1 and ATTRS_2130968697_2 both start with 2130968697 and differ only in
     * length, one entry against two. The size in each name is what tells their index fields apart.
     */
    public static int ATTRS_2130968697_1_INDEX_0 = 0;
    public static int ATTRS_16842964_22_INDEX_20 = 20;
    public static int ATTRS_2130969857_INDEX_6 = 6;
    public static int ATTRS_16842766_72_INDEX_14 = 14;
    public static int ATTRS_16842766_72_INDEX_68 = 68;
    public static int ATTRS_2130968666_INDEX_12 = 12;
    public static int ATTRS_16842804_42_INDEX_7 = 7;
    public static int ATTRS_2130968918_INDEX_8 = 8;
    public static int ATTRS_16842964_22_INDEX_21 = 21;
    /**
     * Both ATTRS_16842804_3_TO_2130969432 and ATTRS_16842804_3_TO_2130969142 start with 16842804
     * and have three entries. Their names therefore also carry the last id, and an index field
     * must repeat that whole name.
     */
    public static int ATTRS_16842804_3_TO_2130969432_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_7 = 7;
    public static int ATTRS_16842766_72_INDEX_15 = 15;
    public static int ATTRS_16842766_72_INDEX_69 = 69;
    public static int ATTRS_2130968666_INDEX_13 = 13;
    public static int ATTRS_16842804_42_INDEX_8 = 8;
    public static int ATTRS_2130968918_INDEX_9 = 9;
    public static int ATTRS_16842804_3_TO_2130969432_INDEX_1 = 1;
    public static int ATTRS_2130969857_INDEX_8 = 8;
    public static int ATTRS_16842766_72_INDEX_16 = 16;
    public static int ATTRS_16842766_72_INDEX_70 = 70;
    public static int ATTRS_2130968666_INDEX_14 = 14;
    public static int ATTRS_16842804_42_INDEX_9 = 9;
    public static int ATTRS_2130968918_INDEX_10 = 10;
    /**
     * ATTRS_16842766_4 is {16842766, 2130968861, 2130969737, 2130969783}, with fields INDEX_0 to
     * INDEX_3.
     */
    public static int ATTRS_16842766_4_INDEX_0 = 0;
    public static int ATTRS_16842804_3_TO_2130969432_INDEX_2 = 2;
    public static int ATTRS_2130968704_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_9 = 9;
    public static int ATTRS_16842766_72_INDEX_17 = 17;
    public static int ATTRS_16842766_72_INDEX_71 = 71;
    public static int ATTRS_2130968666_INDEX_15 = 15;
    public static int ATTRS_16842804_42_INDEX_10 = 10;
    public static int ATTRS_2130968918_INDEX_11 = 11;
    public static int ATTRS_16842766_4_INDEX_1 = 1;
    public static int ATTRS_2130969857_INDEX_10 = 10;
    public static int ATTRS_16842766_72_INDEX_18 = 18;
    public static int ATTRS_2130968666_INDEX_16 = 16;
    public static int ATTRS_16842804_42_INDEX_11 = 11;
    public static int ATTRS_2130968918_INDEX_12 = 12;
    public static int ATTRS_16843017_INDEX_0 = 0;
    public static int ATTRS_16842766_4_INDEX_2 = 2;
    public static int ATTRS_2130969857_INDEX_11 = 11;
    public static int ATTRS_16842766_72_INDEX_19 = 19;
    public static int ATTRS_16842804_3_TO_2130969142_INDEX_0 = 0;
    public static int ATTRS_2130968666_INDEX_17 = 17;
    public static int ATTRS_16842804_42_INDEX_12 = 12;
    public static int ATTRS_2130968918_INDEX_13 = 13;
    public static int ATTRS_16843017_INDEX_1 = 1;
    public static int ATTRS_16842766_4_INDEX_3 = 3;
    public static int ATTRS_2130969451_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_12 = 12;
    public static int ATTRS_16842766_72_INDEX_20 = 20;
    public static int ATTRS_16842804_3_TO_2130969142_INDEX_1 = 1;
    public static int ATTRS_2130968666_INDEX_18 = 18;
    public static int ATTRS_16842804_42_INDEX_13 = 13;
    public static int ATTRS_2130968918_INDEX_14 = 14;
    public static int ATTRS_16843017_INDEX_2 = 2;
    public static int ATTRS_2130969451_INDEX_1 = 1;
    public static int ATTRS_2130969032_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_13 = 13;
    public static int ATTRS_16842766_72_INDEX_21 = 21;
    public static int ATTRS_16842804_3_TO_2130969142_INDEX_2 = 2;
    public static int ATTRS_2130968666_INDEX_19 = 19;
    public static int ATTRS_16842804_42_INDEX_14 = 14;
    public static int ATTRS_2130968918_INDEX_15 = 15;
    /**
     * ATTRS_16843277 has 10 entries, but fields exist only for slots 1 to 4 and 6 to 9. INDEX_1
     * picks 2130969064. Slot 0 (16843277) and slot 5 (2130969603) have no field.
     */
    public static int ATTRS_16843277_INDEX_1 = 1;
    public static int ATTRS_2130969451_INDEX_2 = 2;
    public static int ATTRS_2130969032_INDEX_1 = 1;
    public static int ATTRS_2130969857_INDEX_14 = 14;
    public static int ATTRS_16842766_72_INDEX_22 = 22;
    public static int ATTRS_2130968666_INDEX_20 = 20;
    public static int ATTRS_16842804_42_INDEX_15 = 15;
    public static int ATTRS_2130968918_INDEX_16 = 16;
    public static int ATTRS_16843277_INDEX_2 = 2;
    public static int ATTRS_2130969451_INDEX_3 = 3;
    public static int ATTRS_2130969032_INDEX_2 = 2;
    public static int ATTRS_2130969857_INDEX_15 = 15;
    public static int ATTRS_16842766_72_INDEX_23 = 23;
    public static int ATTRS_2130968666_INDEX_21 = 21;
    public static int ATTRS_16842804_42_INDEX_16 = 16;
    public static int ATTRS_2130968918_INDEX_17 = 17;
    public static int ATTRS_16843277_INDEX_3 = 3;
    public static int ATTRS_2130969451_INDEX_4 = 4;
    public static int ATTRS_2130969032_INDEX_3 = 3;
    public static int ATTRS_2130969857_INDEX_16 = 16;
    public static int ATTRS_16842766_72_INDEX_24 = 24;
    public static int ATTRS_16842804_42_INDEX_17 = 17;
    public static int ATTRS_2130968918_INDEX_18 = 18;
    public static int ATTRS_16843277_INDEX_4 = 4;
    public static int ATTRS_2130969032_INDEX_4 = 4;
    public static int ATTRS_2130969857_INDEX_17 = 17;
    public static int ATTRS_16842766_72_INDEX_25 = 25;
    public static int ATTRS_16842804_42_INDEX_18 = 18;
    public static int ATTRS_2130968918_INDEX_19 = 19;
    public static int ATTRS_16843277_INDEX_6 = 6;
    public static int ATTRS_2130969032_INDEX_5 = 5;
    public static int ATTRS_2130969857_INDEX_18 = 18;
    public static int ATTRS_16842766_72_INDEX_26 = 26;
    public static int ATTRS_16842804_42_INDEX_19 = 19;
    public static int ATTRS_2130968918_INDEX_20 = 20;
    public static int ATTRS_16843277_INDEX_7 = 7;
    public static int ATTRS_2130969032_INDEX_6 = 6;
    public static int ATTRS_2130969857_INDEX_19 = 19;
    public static int ATTRS_16842766_72_INDEX_27 = 27;
    /**
     * In the three-entry ATTRS_16843072, 16843072 is slot 0. It is slot 1 in both
     * ATTRS_16843071_13 and ATTRS_16842927_30.
     */
    public static int ATTRS_16843072_INDEX_0 = 0;
    public static int ATTRS_16842804_42_INDEX_20 = 20;
    public static int ATTRS_2130968918_INDEX_21 = 21;
    public static int ATTRS_16843277_INDEX_8 = 8;
    public static int ATTRS_2130969032_INDEX_7 = 7;
    public static int ATTRS_2130969857_INDEX_20 = 20;
    public static int ATTRS_16842766_72_INDEX_28 = 28;
    public static int ATTRS_16843072_INDEX_1 = 1;
    public static int ATTRS_16842804_42_INDEX_21 = 21;
    public static int ATTRS_2130968918_INDEX_22 = 22;
    public static int ATTRS_16843277_INDEX_9 = 9;
    public static int ATTRS_2130969032_INDEX_8 = 8;
    public static int ATTRS_2130969857_INDEX_21 = 21;
    public static int ATTRS_16842766_72_INDEX_29 = 29;
    public static int ATTRS_16843072_INDEX_2 = 2;
    public static int ATTRS_16842804_42_INDEX_22 = 22;
    public static int ATTRS_2130968918_INDEX_23 = 23;
    public static int ATTRS_2130969032_INDEX_9 = 9;
    public static int ATTRS_2130969857_INDEX_22 = 22;
    public static int ATTRS_16842766_72_INDEX_30 = 30;
    public static int ATTRS_16842804_42_INDEX_23 = 23;
    /**
     * The first four ids of ATTRS_16843191 are slots 1 to 4 of ATTRS_16842964_22. So 16843192 is
     * INDEX_1 here but ATTRS_16842964_22_INDEX_2 there. The fields INDEX_0 to INDEX_9 cover all 10
     * slots of this array.
     */
    public static int ATTRS_16843191_INDEX_0 = 0;
    public static int ATTRS_2130969857_INDEX_23 = 23;
    public static int ATTRS_16842766_72_INDEX_31 = 31;
    public static int ATTRS_16843039_24_INDEX_0 = 0;
    public static int ATTRS_16842804_42_INDEX_24 = 24;
    public static int ATTRS_2130969360_INDEX_0 = 0;
    public static int ATTRS_16843191_INDEX_1 = 1;
    public static int ATTRS_2130969857_INDEX_24 = 24;
    public static int ATTRS_16842766_72_INDEX_32 = 32;
    public static int ATTRS_16843039_24_INDEX_1 = 1;
    public static int ATTRS_16842804_42_INDEX_25 = 25;
    public static int ATTRS_2130969360_INDEX_1 = 1;
    public static int ATTRS_16843191_INDEX_2 = 2;
    /**
     * ATTRS_16843039_8 has fields only for slots 2 to 6. Its slots 0 to 4 hold the same ids as
     * slots 0 to 4 of ATTRS_16843039_24, so INDEX_2 to INDEX_4 pick matching ids in both arrays.
     * Slot 5 differs: 2130969031 here, 2130968700 there.
     */
    public static int ATTRS_16843039_8_INDEX_2 = 2;
    public static int ATTRS_2130969857_INDEX_25 = 25;
    public static int ATTRS_16842766_72_INDEX_33 = 33;
    /**
     * ATTRS_16842964_9 shares its first id with ATTRS_16842964_22 and ATTRS_16842964_3, but its
     * slot 1 is 16843919. The fields INDEX_0 to INDEX_8 cover all nine slots, and INDEX_3 picks
     * 2130969125.
     */
    public static int ATTRS_16842964_9_INDEX_0 = 0;
    public static int ATTRS_16843039_24_INDEX_2 = 2;
    public static int ATTRS_16842804_42_INDEX_26 = 26;
    public static int ATTRS_16843191_INDEX_3 = 3;
    public static int ATTRS_16843039_8_INDEX_3 = 3;
    public static int ATTRS_2130969857_INDEX_26 = 26;
    public static int ATTRS_16842766_72_INDEX_34 = 34;
    public static int ATTRS_16842964_9_INDEX_1 = 1;
    public static int ATTRS_16843039_24_INDEX_3 = 3;
    public static int ATTRS_16842804_42_INDEX_27 = 27;
    public static int ATTRS_16843191_INDEX_4 = 4;
    /**
     * ATTRS_16843093 is {16843093, 16843097, 16843173, 2130969454, 2130969740}. INDEX_4 picks the
     * last entry, 2130969740.
     */
    public static int ATTRS_16843093_INDEX_0 = 0;
    public static int ATTRS_16843039_8_INDEX_4 = 4;
    public static int ATTRS_16842766_72_INDEX_35 = 35;
    public static int ATTRS_16842964_9_INDEX_2 = 2;
    public static int ATTRS_16843039_24_INDEX_4 = 4;
    public static int ATTRS_16842804_42_INDEX_28 = 28;
    public static int ATTRS_16843191_INDEX_5 = 5;
    public static int ATTRS_16843093_INDEX_1 = 1;
    public static int ATTRS_16843039_8_INDEX_5 = 5;
    /**
     * ATTRS_16842901 has 16 entries, with fields for slots 0 to 10, 12 and 14. Slot 11 (16844165),
     * slot 13 (2130969240) and slot 15 (2130969946) have none.
     */
    public static int ATTRS_16842901_INDEX_0 = 0;
    public static int ATTRS_16842766_72_INDEX_36 = 36;
    public static int ATTRS_16842964_9_INDEX_3 = 3;
    public static int ATTRS_16843039_24_INDEX_5 = 5;
    public static int ATTRS_16842804_42_INDEX_29 = 29;
    public static int ATTRS_16843191_INDEX_6 = 6;
    public static int ATTRS_16843093_INDEX_2 = 2;
    public static int ATTRS_16843039_8_INDEX_6 = 6;
    public static int ATTRS_16842901_INDEX_1 = 1;
    public static int ATTRS_16842766_72_INDEX_37 = 37;
    public static int ATTRS_16842964_9_INDEX_4 = 4;
    public static int ATTRS_16843039_24_INDEX_6 = 6;
    public static int ATTRS_16842804_42_INDEX_30 = 30;
    public static int ATTRS_16843191_INDEX_7 = 7;
    public static int ATTRS_16843093_INDEX_3 = 3;
    public static int ATTRS_16842901_INDEX_2 = 2;
    public static int ATTRS_16842766_72_INDEX_38 = 38;
    public static int ATTRS_16842964_9_INDEX_5 = 5;
    public static int ATTRS_16843039_24_INDEX_7 = 7;
    public static int ATTRS_16842804_42_INDEX_31 = 31;
    public static int ATTRS_16843191_INDEX_8 = 8;
    public static int ATTRS_16843093_INDEX_4 = 4;
    public static int ATTRS_16842901_INDEX_3 = 3;
    public static int ATTRS_16842766_72_INDEX_39 = 39;
    public static int ATTRS_16842964_9_INDEX_6 = 6;
    public static int ATTRS_16843039_24_INDEX_8 = 8;
    public static int ATTRS_16842804_42_INDEX_32 = 32;
    public static int ATTRS_16843191_INDEX_9 = 9;
    public static int ATTRS_16842901_INDEX_4 = 4;
    public static int ATTRS_16842766_72_INDEX_40 = 40;
    public static int ATTRS_16842964_9_INDEX_7 = 7;
    public static int ATTRS_16843039_24_INDEX_9 = 9;
    public static int ATTRS_16842804_42_INDEX_33 = 33;
    /**
     * ATTRS_16843296 has six entries, and INDEX_0 to INDEX_5 cover them all. INDEX_1 picks
     * 16843916.
     */
    public static int ATTRS_16843296_INDEX_0 = 0;
    public static int ATTRS_2130968674_INDEX_0 = 0;
    public static int ATTRS_16843039_10_INDEX_0 = 0;
    public static int ATTRS_16842901_INDEX_5 = 5;
    public static int ATTRS_16842766_72_INDEX_41 = 41;
    public static int ATTRS_16842964_9_INDEX_8 = 8;
    public static int ATTRS_16843039_24_INDEX_10 = 10;
    public static int ATTRS_16842804_42_INDEX_34 = 34;
    public static int ATTRS_16843296_INDEX_1 = 1;
    public static int ATTRS_2130968674_INDEX_1 = 1;
    public static int ATTRS_16843039_10_INDEX_1 = 1;
    public static int ATTRS_16842901_INDEX_6 = 6;
    public static int ATTRS_16842766_72_INDEX_42 = 42;
    public static int ATTRS_16843039_24_INDEX_11 = 11;
    public static int ATTRS_16842804_42_INDEX_35 = 35;
    public static int ATTRS_16843296_INDEX_2 = 2;
    public static int ATTRS_16843015_11_INDEX_0 = 0;
    public static int ATTRS_2130968674_INDEX_2 = 2;
    public static int ATTRS_16843039_10_INDEX_2 = 2;
    public static int ATTRS_16842901_INDEX_7 = 7;
    public static int ATTRS_16842766_72_INDEX_43 = 43;
    public static int ATTRS_16843039_24_INDEX_12 = 12;
    public static int ATTRS_16842804_42_INDEX_36 = 36;
    public static int ATTRS_16843296_INDEX_3 = 3;
    public static int ATTRS_16843015_11_INDEX_1 = 1;
    public static int ATTRS_2130968674_INDEX_3 = 3;
    public static int ATTRS_16843039_10_INDEX_3 = 3;
    public static int ATTRS_16842901_INDEX_8 = 8;
    public static int ATTRS_16842766_72_INDEX_44 = 44;
    /**
     * ATTRS_2130969422 is the unbroken run {2130969422, 2130969423, 2130969424}, with fields
     * INDEX_0 to INDEX_2.
     */
    public static int ATTRS_2130969422_INDEX_0 = 0;
    public static int ATTRS_16843039_24_INDEX_13 = 13;
    public static int ATTRS_16842804_42_INDEX_37 = 37;
    public static int ATTRS_16843296_INDEX_4 = 4;
    public static int ATTRS_16843015_11_INDEX_2 = 2;
    public static int ATTRS_2130968674_INDEX_4 = 4;
    public static int ATTRS_16843039_10_INDEX_4 = 4;
    public static int ATTRS_16842901_INDEX_9 = 9;
    public static int ATTRS_16842766_72_INDEX_45 = 45;
    public static int ATTRS_2130969422_INDEX_1 = 1;
    public static int ATTRS_16843039_24_INDEX_14 = 14;
    public static int ATTRS_16842804_42_INDEX_39 = 39;
    public static int ATTRS_16843296_INDEX_5 = 5;
    public static int ATTRS_16843015_11_INDEX_3 = 3;
    public static int ATTRS_2130968674_INDEX_5 = 5;
    public static int ATTRS_16843039_10_INDEX_5 = 5;
    public static int ATTRS_16842901_INDEX_10 = 10;
    public static int ATTRS_16842766_72_INDEX_46 = 46;
    public static int ATTRS_2130969422_INDEX_2 = 2;
    public static int ATTRS_16843039_24_INDEX_15 = 15;
    public static int ATTRS_16842804_42_INDEX_40 = 40;
    public static int ATTRS_2130968697_2_INDEX_0 = 0;
    public static int ATTRS_16843015_11_INDEX_4 = 4;
    public static int ATTRS_2130968674_INDEX_6 = 6;
    public static int ATTRS_16843039_10_INDEX_6 = 6;
    public static int ATTRS_16842901_INDEX_12 = 12;
    public static int ATTRS_16842766_72_INDEX_47 = 47;
    public static int ATTRS_16843039_24_INDEX_16 = 16;
    public static int ATTRS_16842804_42_INDEX_41 = 41;
    public static int ATTRS_2130968697_2_INDEX_1 = 1;
    public static int ATTRS_16842964_22_INDEX_0 = 0;
    /**
     * The jump here from INDEX_4 to INDEX_6 reflects that ATTRS_16843015_11 has no field for slot
     * 5.
     */
    public static int ATTRS_16843015_11_INDEX_6 = 6;
    public static int ATTRS_2130968674_INDEX_7 = 7;
    public static int ATTRS_16843039_10_INDEX_7 = 7;
    public static int ATTRS_16842901_INDEX_14 = 14;
    public static int ATTRS_16842766_72_INDEX_48 = 48;
    /**
     * Each array initializer below creates its own array object when the class is initialized.
     * Callers get the array itself, not a copy, so writing an element changes it for every other
     * reader. No index field here is named after ATTRS_2130968665_29. It shares its first two ids
     * with ATTRS_2130968665_6, and the two differ from slot 2 on.
     */
    public static int[] ATTRS_2130968665_29 = {2130968665, 2130968672, 2130968673, 2130969013, 2130969014, 2130969015, 2130969016,
            2130969017, 2130969018, 2130969058, 2130969091, 2130969092, 2130969125, 2130969255, 2130969263, 2130969271,
            2130969272, 2130969276, 2130969297, 2130969322, 2130969450, 2130969597, 2130969664, 2130969684, 2130969685,
            2130969835, 2130969839, 2130969982, 2130969996};
    /**
     * A one-entry array holding only 16842931. The same id begins ATTRS_16842931_4,
     * ATTRS_16842931_7 and ATTRS_16842931_35.
     */
    public static int[] ATTRS_16842931_1 = {16842931};
    public static int[] ATTRS_16843071_1 = {16843071};
    /**
     * Has length 0, so reading any index throws ArrayIndexOutOfBoundsException. It is a separate
     * object from EMPTY_ATTRS: the two compare unequal with ==, but Arrays.equals reports them as
     * equal.
     */
    public static int[] NO_ATTRS = new int[0];
    public static int[] ATTRS_2130968665_6 = {2130968665, 2130968672, 2130968914, 2130969255, 2130969839, 2130969996};
    public static int[] ATTRS_2130969158 = {2130969158, 2130969303};
    public static int[] ATTRS_16842994 = {16842994, 2130968779, 2130968782, 2130969439, 2130969440, 2130969592, 2130969762,
            2130969780};
    /**
     * Has the same six ids, in the same order, as ATTRS_16843036_6_COPY. They are still two
     * separate arrays, so changing an element of one leaves the other as it was.
     */
    public static int[] ATTRS_16843036_6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Both two-entry arrays starting with 16842960 carry their last id in the name. This one ends
     * with 16843161, and ATTRS_16842960_2_TO_2130969010 ends with 2130969010.
     */
    public static int[] ATTRS_16842960_2_TO_16843161 = {16842960, 16843161};
    public static int[] ATTRS_16843161_4 = {16843161, 16843849, 16843850, 16843851};
    public static int[] ATTRS_16842964_9 = {16842964, 16843919, 16844096, 2130969125, 2130969159, 2130969426, 2130969427, 2130969428,
            2130969825};
    public static int[] ATTRS_2130969816 = {2130969816, 2130969817, 2130969821, 2130969822};
    public static int[] ATTRS_2130969422 = {2130969422, 2130969423, 2130969424};
    public static int[] EMPTY_ATTRS = new int[0];
    public static int[] ATTRS_16843033 = {16843033, 2130969804, 2130969979, 2130969980};
    public static int[] ATTRS_16843074 = {16843074, 2130969972, 2130969973, 2130969974};
    public static int[] ATTRS_16842804_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * No index field here is named after ATTRS_16842804_22. Its slots 16, 17, 20 and 21 hold
     * 2130969231, 2130969240, 2130969891 and 2130969946, which are the last four ids of
     * ATTRS_16842901, at slots 12 to 15 there.
     */
    public static int[] ATTRS_16842804_22 = {16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130969104,
            2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969129, 2130969195,
            2130969231, 2130969240, 2130969350, 2130969432, 2130969891, 2130969946};
    public static int[] ATTRS_16842839 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616,
            2130968622, 2130968623, 2130968624, 2130968625, 2130968656, 2130968719, 2130968771, 2130968772, 2130968773,
            2130968774, 2130968775, 2130968784, 2130968785, 2130968860, 2130968871, 2130968927, 2130968928, 2130968929,
            2130968931, 2130968932, 2130968933, 2130968934, 2130968959, 2130968961, 2130968983, 2130969028, 2130969082,
            2130969087, 2130969088, 2130969094, 2130969099, 2130969116, 2130969117, 2130969121, 2130969122, 2130969124,
            2130969271, 2130969290, 2130969435, 2130969436, 2130969437, 2130969438, 2130969441, 2130969442, 2130969443,
            2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969627, 2130969628, 2130969629,
            2130969663, 2130969665, 2130969692, 2130969694, 2130969695, 2130969696, 2130969728, 2130969733, 2130969735,
            2130969736, 2130969791, 2130969792, 2130969853, 2130969914, 2130969916, 2130969917, 2130969918, 2130969920,
            2130969921, 2130969922, 2130969923, 2130969934, 2130969935, 2130969999, 2130970000, 2130970002, 2130970003,
            2130970047, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070,
            2130970071, 2130970072};
    public static int[] ATTRS_2130968666 = {2130968666, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968682,
            2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130969273,
            2130969274, 2130969506, 2130969605, 2130969607, 2130970045, 2130970046};
    public static int[] ATTRS_16843065 = {16843065, 2130969260, 2130969298, 2130969536, 2130969754, 2130969756, 2130970012,
            2130970015, 2130970020};
    public static int[] ATTRS_2130968620 = {2130968620, 2130968674, 2130969125, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969264, 2130969530, 2130969596, 2130969620, 2130969622, 2130969623,
            2130969706};
    public static int[] ATTRS_16843072 = {16843072, 2130969003, 2130969316};
    /**
     * Slots 14 to 20 of this array hold exactly the seven ids of ATTRS_2130969455, so slot 0 there
     * matches slot 14 here. Fields exist for every slot except 22, which holds 2130969748.
     */
    public static int[] ATTRS_16843039_24 = {16843039, 16843040, 16843840, 2130968674, 2130968699, 2130968700, 2130968701, 2130968702,
            2130968703, 2130968705, 2130968706, 2130968707, 2130968708, 2130969248, 2130969455, 2130969456, 2130969457,
            2130969620, 2130969622, 2130969623, 2130969626, 2130969740, 2130969748, 2130969753};
    public static int[] ATTRS_2130968629 = {2130968629};
    public static int[] ATTRS_2130969691 = {2130969691, 2130969751};
    public static int[] ATTRS_16843071_13 = {16843071, 16843072, 2130968788, 2130968789, 2130968790, 2130968792, 2130968793,
            2130968794, 2130969019, 2130969020, 2130969022, 2130969023, 2130969025};
    public static int[] ATTRS_16843016 = {16843016, 2130968857, 2130968858, 2130968859};
    public static int[] ATTRS_16842804_42 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968863,
            2130968864, 2130968868, 2130968869, 2130968872, 2130968873, 2130968874, 2130968876, 2130968877, 2130968878,
            2130968879, 2130968880, 2130968881, 2130968882, 2130968887, 2130968888, 2130968889, 2130968891, 2130968907,
            2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969143, 2130969261, 2130969277,
            2130969282, 2130969710, 2130969740, 2130969748, 2130969758, 2130969936, 2130969951};
    public static int[] ATTRS_2130968862 = {2130968862, 2130968883, 2130968884, 2130968885, 2130969737, 2130969781, 2130969783};
    public static int[] ATTRS_2130969299 = {2130969299, 2130969301, 2130969302};
    public static int[] ATTRS_2130968903 = {2130968903, 2130968906};
    public static int[] ATTRS_2130968904 = {2130968904, 2130969486, 2130969738};
    public static int[] ATTRS_2130968918 = {2130968918, 2130968919, 2130968920, 2130969026, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969178, 2130969242, 2130969509, 2130969717,
            2130969719, 2130969826, 2130969982, 2130969984, 2130969985, 2130969992, 2130969995, 2130969998};
    public static int[] ATTRS_2130969360 = {2130969360, 2130969361};
    public static int[] ATTRS_16843173_5 = {16843173, 16843551, 16844359, 2130968630, 2130969346};
    public static int[] ATTRS_16843015_4 = {16843015, 2130968776, 2130968786, 2130968787};
    /**
     * ATTRS_16842948_124, ATTRS_16842948_115 and ATTRS_16842948_122 all begin with 16842948 and
     * differ only in the size part of their names. No index fields here are named after any of
     * them.
     */
    public static int[] ATTRS_16842948_124 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968639,
            2130968694, 2130968695, 2130968696, 2130968855, 2130969008, 2130969009, 2130969103, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969251, 2130969362,
            2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380,
            2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
            2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
            2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969420, 2130969425, 2130969586, 2130969587, 2130969635, 2130969648, 2130969657, 2130969686, 2130969687,
            2130969688, 2130970023, 2130970025, 2130970027, 2130970052};
    public static int[] ATTRS_16842948_115 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968694, 2130968695, 2130968696, 2130968855,
            2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130969005, 2130969008, 2130969009, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969251,
            2130969354, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
            2130969406, 2130969407, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969420, 2130969421, 2130969425};
    public static int[] ATTRS_2130969011 = {2130969011, 2130969653};
    public static int[] ATTRS_16842948_122 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968636, 2130968639, 2130968694, 2130968695, 2130968696, 2130968855, 2130969004, 2130969008, 2130969009,
            2130969080, 2130969103, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227,
            2130969228, 2130969229, 2130969251, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969404, 2130969405,
            2130969406, 2130969407, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969420, 2130969425, 2130969586, 2130969587, 2130969635, 2130969648, 2130969657,
            2130969688, 2130970025, 2130970027};
    public static int[] ATTRS_2130969345 = {2130969345, 2130969824};
    public static int[] ATTRS_16842931_7 = {16842931, 2130969357, 2130969358, 2130969359, 2130969408, 2130969418, 2130969419};
    public static int[] ATTRS_2130968654 = {2130968654, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
            2130969059, 2130969060, 2130969061, 2130969532};
    public static int[] ATTRS_2130968652 = {2130968652, 2130968653, 2130968691, 2130968926, 2130969108, 2130969247, 2130969790,
            2130969957};
    /**
     * A one-entry array. Its id, 2130969125, sits at slot 9 of ATTRS_16842964_22, slot 4 of
     * ATTRS_16842766_17, slot 6 of ATTRS_16843039_10, slot 1 of ATTRS_2130968674 and slot 3 of
     * ATTRS_16842964_9.
     */
    public static int[] ATTRS_2130969125 = {2130969125};
    public static int[] ATTRS_2130968917 = {2130968917, 2130969125, 2130969169, 2130969170, 2130969261, 2130969758, 2130969772};
    public static int[] ATTRS_2130968697_2 = {2130968697, 2130968698};
    public static int[] ATTRS_16842766_17 = {16842766, 2130968674, 2130968675, 2130968718, 2130969125, 2130969143, 2130969186,
            2130969187, 2130969261, 2130969275, 2130969508, 2130969682, 2130969710, 2130969740, 2130969748, 2130969758,
            2130970038};
    public static int[] ATTRS_2130968697_1 = {2130968697};
    public static int[] ATTRS_2130969333 = {2130969333, 2130969433};
    public static int[] ATTRS_2130969232 = {2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238};
    public static int[] ATTRS_16844082 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969230, 2130969239, 2130969240,
            2130969241, 2130970032};
    public static int[] ATTRS_16843017 = {16843017, 16843264, 2130969244};
    public static int[] ATTRS_16842755_3 = {16842755, 16842960, 16842961};
    public static int[] ATTRS_16842755_2 = {16842755, 16842961};
    public static int[] ATTRS_16843165 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] ATTRS_16843173_2 = {16843173, 16844052};
    public static int[] ATTRS_2130968634 = {2130968634, 2130968709, 2130968769, 2130969027, 2130969049, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969618, 2130969712, 2130969713, 2130969714, 2130970054};
    /**
     * Repeats slots 14 to 20 of ATTRS_16843039_24 as a separate seven-entry array. No index field
     * here is named after it.
     */
    public static int[] ATTRS_2130969455 = {2130969455, 2130969456, 2130969457, 2130969620, 2130969622, 2130969623, 2130969626};
    public static int[] ATTRS_16843551_19 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969051, 2130969246, 2130969586, 2130969588, 2130970023, 2130970025,
            2130970027};
    /**
     * This array and ATTRS_16843551_21_TO_2130970059 share slots 0 to 15, and both have 21
     * entries. Here slots 16 to 20 hold 2130970056 to 2130970060; in the other, 2130970055 to
     * 2130970059. So 2130970056 is slot 16 here but slot 17 there.
     */
    public static int[] ATTRS_16843551_21_TO_2130970060 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969051, 2130969246, 2130969586, 2130969588, 2130970025, 2130970027, 2130970056, 2130970057,
            2130970058, 2130970059, 2130970060};
    public static int[] ATTRS_2130969051 = {2130969051, 2130969103, 2130969246, 2130969343, 2130969588, 2130969635, 2130969637,
            2130969638, 2130969639, 2130969640, 2130969784, 2130970025};
    public static int[] ATTRS_16843551_21_TO_2130970059 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969051, 2130969246, 2130969586, 2130969588, 2130970025, 2130970027, 2130970055, 2130970056,
            2130970057, 2130970058, 2130970059};
    public static int[] ATTRS_2130969246 = {2130969246, 2130969588, 2130969589, 2130969590, 2130969608, 2130969610, 2130969611,
            2130970029, 2130970030, 2130970031, 2130970049, 2130970050, 2130970051};
    public static int[] ATTRS_16842948_76 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968694, 2130968695, 2130968696, 2130968855, 2130969008, 2130969009, 2130969251, 2130969362, 2130969363,
            2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969397, 2130969398, 2130969399, 2130969400,
            2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969409, 2130969410,
            2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969420, 2130969425,
            2130969507, 2130969511, 2130969535, 2130969539};
    public static int[] ATTRS_16842927_9 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969092, 2130969097, 2130969512,
            2130969757};
    public static int[] ATTRS_16842931_4 = {16842931, 16842996, 16842997, 16843137};
    public static int[] ATTRS_2130969296 = {2130969296, 2130969300};
    public static int[] ATTRS_16843436 = {16843436, 16843437};
    public static int[] ATTRS_2130968667 = {2130968667, 2130968668, 2130968669, 2130968670};
    public static int[] ATTRS_2130969458 = {2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463};
    public static int[] ATTRS_16843296 = {16843296, 16843916, 2130969776, 2130969777, 2130969778, 2130969779};
    public static int[] ATTRS_16842964_22 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674, 2130968675,
            2130969037, 2130969125, 2130969276, 2130969278, 2130969279, 2130969280, 2130969283, 2130969284, 2130969710,
            2130969740, 2130969748, 2130969827, 2130969828, 2130969997};
    public static int[] ATTRS_16842766_4 = {16842766, 2130968861, 2130969737, 2130969783};
    public static int[] ATTRS_16843277 = {16843277, 2130969064, 2130969065, 2130969066, 2130969067, 2130969603, 2130969693,
            2130970077, 2130970078, 2130970079};
    public static int[] ATTRS_16843191 = {16843191, 16843192, 16843193, 16843194, 2130969314, 2130969326, 2130969327, 2130969334,
            2130969335, 2130969339};
    public static int[] ATTRS_16843237 = {16843237, 2130968791, 2130968863, 2130968865, 2130968866, 2130968867, 2130968868,
            2130969710, 2130969740, 2130969748, 2130969818, 2130969827, 2130969828};
    /**
     * Slot 5 holds 2130968786, which is also slot 0 of ATTRS_2130968786. Slot 10 holds 2130970040,
     * which is slot 1 of that array and the only entry of ATTRS_2130970040.
     */
    public static int[] ATTRS_16843015_11 = {16843015, 2130968776, 2130968778, 2130968780, 2130968781, 2130968786, 2130968854,
            2130968870, 2130969147, 2130969154, 2130970040};
    public static int[] ATTRS_2130969819 = {2130969819, 2130969820};
    public static int[] ATTRS_2130969093 = {2130969093, 2130969095, 2130969096, 2130969098, 2130969351};
    public static int[] ATTRS_2130968786 = {2130968786, 2130970040};
    public static int[] ATTRS_2130969740 = {2130969740, 2130969748};
    public static int[] ATTRS_2130969960 = {2130969960, 2130969961, 2130969962, 2130970016, 2130970017, 2130970018};
    public static int[] ATTRS_16843958 = {16843958, 16844159, 2130969432};
    /**
     * Differs from ATTRS_16842804_3_TO_2130969142 from slot 1 on: here 16844159 and 2130969432,
     * there 2130969141 and 2130969142.
     */
    public static int[] ATTRS_16842804_3_TO_2130969432 = {16842804, 16844159, 2130969432};
    public static int[] ATTRS_2130968905 = {2130968905, 2130969344};
    public static int[] ATTRS_2130969451 = {2130969451, 2130969453, 2130969596, 2130969836, 2130969983};
    public static int[] ATTRS_16842766_6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] ATTRS_16842754_23 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968633, 2130969012,
            2130969283, 2130969284, 2130969606, 2130969755, 2130970005};
    public static int[] ATTRS_16842926 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969681,
            2130969829};
    public static int[] ATTRS_2130969540 = {2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545};
    public static int[] ATTRS_2130968636 = {2130968636, 2130968639, 2130969103, 2130969585, 2130969587, 2130969635, 2130969686,
            2130969687, 2130969688, 2130970025};
    public static int[] ATTRS_2130969609 = {2130969609, 2130969612};
    public static int[] ATTRS_2130968649 = {2130968649, 2130969050, 2130969354, 2130969546, 2130969586, 2130969759};
    public static int[] ATTRS_2130969068 = {2130969068, 2130969355};
    public static int[] ATTRS_2130969888 = {2130969888, 2130969889, 2130969890};
    public static int[] ATTRS_16843093 = {16843093, 16843097, 16843173, 2130969454, 2130969740};
    public static int[] ATTRS_2130968674 = {2130968674, 2130969125, 2130969312, 2130969313, 2130969318, 2130969319, 2130969323,
            2130969324, 2130969325, 2130969337, 2130969338, 2130969339, 2130969349, 2130969529};
    public static int[] ATTRS_2130969254 = {2130969254, 2130969321, 2130969531, 2130969620, 2130969626};
    public static int[] ATTRS_16842931_35 = {16842931, 16842964, 16842973, 16843039, 2130968721, 2130969095, 2130969096, 2130969114,
            2130969125, 2130969254, 2130969313, 2130969315, 2130969317, 2130969318, 2130969319, 2130969320, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969336, 2130969339,
            2130969340, 2130969529, 2130969740, 2130969748, 2130969830, 2130969831, 2130969832, 2130969833, 2130970006};
    public static int[] ATTRS_2130968902 = {2130968902, 2130969886};
    public static int[] ATTRS_2130968655 = {2130968655, 2130969100, 2130969101, 2130969102, 2130969431, 2130969503, 2130969510,
            2130969591, 2130969601, 2130969614, 2130969711, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803,
            2130970007, 2130970008, 2130970009};
    public static int[] ATTRS_16843126 = {16843126, 16843465, 2130969617};
    public static int[] ATTRS_2130969815 = {2130969815};
    public static int[] ATTRS_16842972 = {16842972, 16843551, 2130969396, 2130969586, 2130970052};
    public static int[] ATTRS_2130969486 = {2130969486};
    public static int[] ATTRS_2130969537 = {2130969537, 2130970044};
    public static int[] ATTRS_2130969619 = {2130969619, 2130969625};
    public static int[] ATTRS_16842948_12 = {16842948, 16842987, 16842993, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969356, 2130969709, 2130969789, 2130969805};
    public static int[] ATTRS_2130969306 = {2130969306};
    public static int[] ATTRS_2130968704 = {2130968704};
    public static int[] ATTRS_16842804_12 = {16842804, 16843087, 16843088, 2130969069, 2130969072, 2130969125, 2130969243, 2130969262,
            2130969596, 2130969827, 2130969828, 2130969981};
    public static int[] ATTRS_16842804_27 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637,
            2130968638, 2130968657, 2130968907, 2130969002, 2130969071, 2130969249, 2130969254, 2130969262, 2130969285,
            2130969353, 2130969689, 2130969690, 2130969725, 2130969726, 2130969727, 2130969834, 2130969843, 2130970039,
            2130970053};
    public static int[] ATTRS_2130969032 = {2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039,
            2130969040, 2130969041, 2130969042};
    public static int[] ATTRS_2130969019 = {2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025,
            2130969740, 2130969748, 2130969827, 2130969828};
    public static int[] ATTRS_16843039_8 = {16843039, 16843040, 16843840, 2130968674, 2130968699, 2130969031, 2130969740, 2130969748};
    public static int[] ATTRS_16842766_25 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969252, 2130969253, 2130969347,
            2130969348, 2130969538, 2130969958, 2130969959, 2130969963, 2130969964, 2130969965, 2130969969, 2130969970,
            2130969971, 2130969975, 2130969976, 2130969977, 2130970012, 2130970013, 2130970014, 2130970019};
    public static int[] ATTRS_2130969786 = {2130969786, 2130969787, 2130969788};
    public static int[] ATTRS_16843039_10 = {16843039, 2130968613, 2130968640, 2130968671, 2130968674, 2130968675, 2130969125,
            2130969504, 2130969740, 2130969748};
    public static int[] ATTRS_16842930 = {16842930, 16843126, 16843131, 16843362, 2130969664};
    public static int[] ATTRS_16842960_2_TO_2130969010 = {16842960, 2130969010};
    /**
     * A second, separate array with the same contents as ATTRS_16843036_6. Code that tells arrays
     * apart with == treats the two as different.
     */
    public static int[] ATTRS_16843036_6_COPY = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] ATTRS_16843161_1 = {16843161};
    public static int[] ATTRS_2130969073 = {2130969073};
    public static int[] ATTRS_16843044 = {16843044, 16843045, 16843074, 2130969761, 2130969798, 2130969849, 2130969850, 2130969854,
            2130969966, 2130969967, 2130969968, 2130970011, 2130970021, 2130970022};
    /**
     * A one-entry array with no index field named after it. Its only id is slot 1 of
     * ATTRS_2130968786.
     */
    public static int[] ATTRS_2130970040 = {2130970040};
    public static int[] ATTRS_16842754_3 = {16842754, 16842994, 16843087};
    public static int[] ATTRS_2130969857 = {2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863,
            2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872,
            2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969880, 2130969881, 2130969883,
            2130969884, 2130969885};
    public static int[] ATTRS_16842901 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969231, 2130969240, 2130969891, 2130969946};
    public static int[] ATTRS_2130969941 = {2130969941};
    /**
     * With 72 entries, this is the longest array here that has index fields. It starts with seven
     * ids below 2130968726 and then climbs in runs that are often broken, such as 2130969155
     * following 2130969153. Index fields should be taken from this class rather than counted out
     * from the ids.
     */
    public static int[] ATTRS_16842766_72 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968726,
            2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735,
            2130968736, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969133, 2130969134,
            2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969148, 2130969149, 2130969150,
            2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969160, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969267, 2130969268, 2130969269, 2130969270, 2130969630, 2130969631, 2130969632, 2130969633,
            2130969634, 2130969650, 2130969651, 2130969652, 2130969678, 2130969679, 2130969680, 2130969740, 2130969748,
            2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969840, 2130969841,
            2130969842};
    /**
     * Three entries: 16842804 followed by the adjacent pair 2130969141 and 2130969142. Its fields
     * INDEX_0 to INDEX_2 are separate from those of ATTRS_16842804_3_TO_2130969432.
     */
    public static int[] ATTRS_16842804_3_TO_2130969142 = {16842804, 2130969141, 2130969142};
    public static int[] ATTRS_16842927_30 = {16842927, 16843072, 2130968777, 2130968915, 2130968916, 2130969013, 2130969014,
            2130969015, 2130969016, 2130969017, 2130969018, 2130969450, 2130969452, 2130969505, 2130969529, 2130969594,
            2130969595, 2130969664, 2130969835, 2130969837, 2130969838, 2130969982, 2130969986, 2130969987, 2130969988,
            2130969989, 2130969990, 2130969991, 2130969993, 2130969994};
    public static int[] ATTRS_16842804_8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968674};
    public static int[] ATTRS_16843552 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970023};
    public static int[] ATTRS_16842960_11 = {16842960, 2130968663, 2130969006, 2130969007, 2130969119, 2130969355, 2130969583,
            2130969635, 2130969806, 2130970024, 2130970026};
    public static int[] ATTRS_2130969010 = {2130969010, 2130969702, 2130969703, 2130969704, 2130969705};
    public static int[] ATTRS_16842752 = {16842752, 16842970, 2130969621, 2130969624, 2130969956};
    public static int[] ATTRS_16842964_3 = {16842964, 2130968674, 2130968675};
    public static int[] ATTRS_16842948_1 = {16842948};
    /**
     * Shares its first id, 16842960, with ATTRS_16842960_11 and both two-entry ATTRS_16842960_2_TO
     * arrays. Its size of 3 alone tells it apart, so its name carries no last id.
     */
    public static int[] ATTRS_16842960_3 = {16842960, 16842994, 16842995};
}
