/*
 * Holds arrays of integer ids together with named zero-based positions into them, and has no
 * methods or other state. Each ATTRS_N_INDEX_K constant equals K and is paired by its name with
 * the array ATTRS_N, so a caller reads ATTRS_N[ATTRS_N_INDEX_K] to reach one entry. Each INDEX
 * constant shown falls inside the length of its own array. The same id can sit at different
 * positions in different arrays, so a position is only meaningful alongside the array its name
 * gives.
 */
package app.resid;

/**
 * Attribute resource id arrays and the positions of single attributes within them.
 */
public final class ResourceIds {
	/**
	 * The first of the position constants, which are declared in a mixed order rather than grouped
	 * by array. This one is paired with ATTRS_26, so ATTRS_26[ATTRS_26_INDEX_6] is ATTRS_26[6],
	 * which is 16843237. Each of these is a static final int set from a literal, which makes it a
	 * constant variable in Java. Its value is copied into every class that uses it when that class
	 * is compiled, so a changed value only takes effect in classes that are rebuilt.
	 */
	public static final int ATTRS_26_INDEX_6 = 6;

	/**
	 * Position 0 of ATTRS_31, which is 2130968827. ATTRS_31 has 23 entries, and this class
	 * declares a constant for each position from 0 through 22 with no gaps. Inserting or removing
	 * an entry in that array shifts every later position, so each constant at or after the change
	 * must be moved by one to keep pointing at the same id.
	 */
	public static final int ATTRS_31_INDEX_0 = 0;

	/**
	 * Position 30 of ATTRS_46, which is 2130969495. Constants for ATTRS_46 cover only positions 0
	 * through 7, 28 through 32, 35 and 36. Positions 8 through 27, 33 and 34 have no named
	 * constant, so code that wants those entries must use a literal index or add a constant here.
	 */
	public static final int ATTRS_46_INDEX_30 = 30;

	/**
	 * ATTRS_71[13] is 2130969224. ATTRS_71 has 21 entries; its constants cover 0 through 16, 19
	 * and 20. Positions 17 and 18, which hold 2130969774 and 2130969777, have none.
	 */
	public static final int ATTRS_71_INDEX_13 = 13;

	/**
	 * ATTRS_81 has three entries and its three constants, 0, 1 and 2, cover all of them. ATTRS_80
	 * holds the same two values as ATTRS_81 at positions 1 and 2, but a different value at
	 * position 0. As a result, ATTRS_80_INDEX_1 and ATTRS_81_INDEX_1 both equal 1 and reach the
	 * same id, 16844159, only because the two arrays happen to line up there.
	 */
	public static final int ATTRS_81_INDEX_1 = 1;

	/**
	 * ATTRS_122[17] is 2130969893. ATTRS_122 has 26 entries and constants for every position from
	 * 0 through 25. Positions cannot be worked out from the values. The values run by one from
	 * 2130969876 up to 2130969897, then skip 2130969898. So 2130969899 sits at position 22
	 * (ATTRS_122_INDEX_22), not at 2130969899 − 2130969876 = 23.
	 */
	public static final int ATTRS_122_INDEX_17 = 17;

	/**
	 * ATTRS_125[26] is 2130969075. ATTRS_125 has 67 entries, and its constants cover 0 through 56
	 * and 59 through 66. Positions 57 and 58, holding 2130969774 and 2130969777, have no constant.
	 */
	public static final int ATTRS_125_INDEX_26 = 26;

	public static final int ATTRS_26_INDEX_7 = 7;

	public static final int ATTRS_31_INDEX_1 = 1;

	public static final int ATTRS_46_INDEX_31 = 31;

	public static final int ATTRS_71_INDEX_14 = 14;

	public static final int ATTRS_81_INDEX_2 = 2;

	/**
	 * ATTRS_107 holds a single id, 2130968696, so 0 is its only valid position. Any larger index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_107_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_18 = 18;

	public static final int ATTRS_125_INDEX_27 = 27;

	public static final int ATTRS_26_INDEX_8 = 8;

	public static final int ATTRS_31_INDEX_2 = 2;

	public static final int ATTRS_46_INDEX_32 = 32;

	public static final int ATTRS_71_INDEX_15 = 15;

	public static final int ATTRS_122_INDEX_19 = 19;

	public static final int ATTRS_125_INDEX_28 = 28;

	public static final int ATTRS_26_INDEX_9 = 9;

	public static final int ATTRS_31_INDEX_3 = 3;

	/**
	 * ATTRS_46 jumps from position 32 to 35 here. The entries at 33 and 34 are 2130969774 and
	 * 2130969777, and neither has a named position.
	 */
	public static final int ATTRS_46_INDEX_35 = 35;

	public static final int ATTRS_71_INDEX_16 = 16;

	public static final int ATTRS_122_INDEX_20 = 20;

	public static final int ATTRS_125_INDEX_29 = 29;

	/**
	 * ATTRS_19 has 12 entries, covered by constants 0 through 11. Its first entry is 2130968666.
	 */
	public static final int ATTRS_19_INDEX_0 = 0;

	public static final int ATTRS_26_INDEX_10 = 10;

	public static final int ATTRS_31_INDEX_4 = 4;

	public static final int ATTRS_46_INDEX_36 = 36;

	public static final int ATTRS_71_INDEX_19 = 19;

	/**
	 * ATTRS_83 has five entries, covered by constants 0 through 4. Position 2 holds 2130969602,
	 * the same id as ATTRS_21[8].
	 */
	public static final int ATTRS_83_INDEX_0 = 0;

	/**
	 * ATTRS_109 has ten entries, covered by constants 0 through 9. Its values are 2130968916
	 * through 2130968926 with 2130968921 left out, so from position 5 on each value is one more
	 * than its position would suggest.
	 */
	public static final int ATTRS_109_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_21 = 21;

	public static final int ATTRS_125_INDEX_30 = 30;

	public static final int ATTRS_19_INDEX_1 = 1;

	public static final int ATTRS_26_INDEX_11 = 11;

	public static final int ATTRS_31_INDEX_5 = 5;

	public static final int ATTRS_71_INDEX_20 = 20;

	public static final int ATTRS_83_INDEX_1 = 1;

	public static final int ATTRS_109_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_22 = 22;

	public static final int ATTRS_125_INDEX_31 = 31;

	public static final int ATTRS_19_INDEX_2 = 2;

	public static final int ATTRS_26_INDEX_12 = 12;

	public static final int ATTRS_31_INDEX_6 = 6;

	/**
	 * ATTRS_47 holds only 2130968689, which is also ATTRS_45[0]. The two arrays are still separate
	 * objects with separate position constants.
	 */
	public static final int ATTRS_47_INDEX_0 = 0;

	public static final int ATTRS_83_INDEX_2 = 2;

	public static final int ATTRS_109_INDEX_2 = 2;

	public static final int ATTRS_122_INDEX_23 = 23;

	public static final int ATTRS_125_INDEX_32 = 32;

	public static final int ATTRS_19_INDEX_3 = 3;

	public static final int ATTRS_26_INDEX_13 = 13;

	public static final int ATTRS_31_INDEX_7 = 7;

	/**
	 * ATTRS_72 has three entries, covered by constants 0 through 2. Its last two values,
	 * 2130969771 and 2130969811, also appear in ATTRS_27, but at positions 4 and 6.
	 */
	public static final int ATTRS_72_INDEX_0 = 0;

	public static final int ATTRS_83_INDEX_3 = 3;

	public static final int ATTRS_109_INDEX_3 = 3;

	public static final int ATTRS_122_INDEX_24 = 24;

	public static final int ATTRS_125_INDEX_33 = 33;

	public static final int ATTRS_19_INDEX_4 = 4;

	public static final int ATTRS_26_INDEX_14 = 14;

	public static final int ATTRS_31_INDEX_8 = 8;

	/**
	 * ATTRS_48 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_48_INDEX_0 = 0;

	public static final int ATTRS_72_INDEX_1 = 1;

	public static final int ATTRS_83_INDEX_4 = 4;

	public static final int ATTRS_109_INDEX_4 = 4;

	public static final int ATTRS_122_INDEX_25 = 25;

	public static final int ATTRS_125_INDEX_34 = 34;

	public static final int ATTRS_19_INDEX_5 = 5;

	public static final int ATTRS_26_INDEX_15 = 15;

	public static final int ATTRS_31_INDEX_9 = 9;

	public static final int ATTRS_48_INDEX_1 = 1;

	public static final int ATTRS_72_INDEX_2 = 2;

	public static final int ATTRS_109_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_35 = 35;

	public static final int ATTRS_19_INDEX_6 = 6;

	public static final int ATTRS_26_INDEX_16 = 16;

	public static final int ATTRS_31_INDEX_10 = 10;

	public static final int ATTRS_109_INDEX_6 = 6;

	/**
	 * ATTRS_123 has 16 entries; its constants cover 0 through 10, 12 and 14. Positions 11, 13 and
	 * 15 have none. ATTRS_123[0] is 16842901.
	 */
	public static final int ATTRS_123_INDEX_0 = 0;

	public static final int ATTRS_125_INDEX_36 = 36;

	public static final int ATTRS_19_INDEX_7 = 7;

	public static final int ATTRS_26_INDEX_17 = 17;

	public static final int ATTRS_31_INDEX_11 = 11;

	/**
	 * ATTRS_73 has ten entries, and its constants cover 1 through 4 and 6 through 9. Position 0,
	 * which holds 16843277, and position 5, which holds 2130969608, have no constant. ATTRS_73[1]
	 * is 2130968983.
	 */
	public static final int ATTRS_73_INDEX_1 = 1;

	public static final int ATTRS_109_INDEX_7 = 7;

	public static final int ATTRS_123_INDEX_1 = 1;

	public static final int ATTRS_125_INDEX_37 = 37;

	public static final int ATTRS_19_INDEX_8 = 8;

	public static final int ATTRS_26_INDEX_18 = 18;

	public static final int ATTRS_31_INDEX_12 = 12;

	public static final int ATTRS_73_INDEX_2 = 2;

	public static final int ATTRS_109_INDEX_8 = 8;

	public static final int ATTRS_123_INDEX_2 = 2;

	public static final int ATTRS_125_INDEX_38 = 38;

	public static final int ATTRS_19_INDEX_9 = 9;

	public static final int ATTRS_26_INDEX_19 = 19;

	public static final int ATTRS_31_INDEX_13 = 13;

	/**
	 * ATTRS_51 has three entries, covered by constants 0 through 2; position 2 holds 2130969189.
	 */
	public static final int ATTRS_51_INDEX_0 = 0;

	public static final int ATTRS_73_INDEX_3 = 3;

	public static final int ATTRS_109_INDEX_9 = 9;

	public static final int ATTRS_123_INDEX_3 = 3;

	public static final int ATTRS_125_INDEX_39 = 39;

	public static final int ATTRS_19_INDEX_10 = 10;

	public static final int ATTRS_26_INDEX_20 = 20;

	public static final int ATTRS_31_INDEX_14 = 14;

	public static final int ATTRS_51_INDEX_1 = 1;

	public static final int ATTRS_73_INDEX_4 = 4;

	public static final int ATTRS_123_INDEX_4 = 4;

	public static final int ATTRS_125_INDEX_40 = 40;

	public static final int ATTRS_19_INDEX_11 = 11;

	public static final int ATTRS_26_INDEX_21 = 21;

	public static final int ATTRS_31_INDEX_15 = 15;

	public static final int ATTRS_51_INDEX_2 = 2;

	/**
	 * Position 5 of ATTRS_73 has no constant, so the sequence moves from 4 straight to 6.
	 * ATTRS_73[6] is 2130969716.
	 */
	public static final int ATTRS_73_INDEX_6 = 6;

	public static final int ATTRS_123_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_41 = 41;

	public static final int ATTRS_26_INDEX_22 = 22;

	public static final int ATTRS_31_INDEX_16 = 16;

	public static final int ATTRS_73_INDEX_7 = 7;

	public static final int ATTRS_123_INDEX_6 = 6;

	public static final int ATTRS_125_INDEX_42 = 42;

	public static final int ATTRS_26_INDEX_23 = 23;

	public static final int ATTRS_31_INDEX_17 = 17;

	public static final int ATTRS_73_INDEX_8 = 8;

	public static final int ATTRS_123_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_43 = 43;

	public static final int ATTRS_26_INDEX_24 = 24;

	public static final int ATTRS_31_INDEX_18 = 18;

	public static final int ATTRS_73_INDEX_9 = 9;

	/**
	 * ATTRS_113 has eight entries, covered by constants 0 through 7. For example,
	 * ATTRS_113_INDEX_6 reaches 2130969067. That same id is ATTRS_11[3], ATTRS_46[4], ATTRS_71[9]
	 * and ATTRS_94[1], which shows why a position must only be used with the array in its own
	 * name.
	 */
	public static final int ATTRS_113_INDEX_0 = 0;

	public static final int ATTRS_123_INDEX_8 = 8;

	public static final int ATTRS_125_INDEX_44 = 44;

	/**
	 * ATTRS_22 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_22_INDEX_0 = 0;

	public static final int ATTRS_26_INDEX_25 = 25;

	public static final int ATTRS_31_INDEX_19 = 19;

	/**
	 * ATTRS_93 has five entries, covered by constants 0 through 4.
	 */
	public static final int ATTRS_93_INDEX_0 = 0;

	public static final int ATTRS_113_INDEX_1 = 1;

	public static final int ATTRS_123_INDEX_9 = 9;

	public static final int ATTRS_125_INDEX_45 = 45;

	public static final int ATTRS_22_INDEX_1 = 1;

	public static final int ATTRS_26_INDEX_26 = 26;

	public static final int ATTRS_31_INDEX_20 = 20;

	/**
	 * ATTRS_74 has ten entries, covered by constants 0 through 9. ATTRS_74[0] is 16843191, which
	 * is also ATTRS_71[1].
	 */
	public static final int ATTRS_74_INDEX_0 = 0;

	public static final int ATTRS_93_INDEX_1 = 1;

	public static final int ATTRS_113_INDEX_2 = 2;

	public static final int ATTRS_123_INDEX_10 = 10;

	public static final int ATTRS_125_INDEX_46 = 46;

	public static final int ATTRS_26_INDEX_27 = 27;

	public static final int ATTRS_31_INDEX_21 = 21;

	public static final int ATTRS_74_INDEX_1 = 1;

	public static final int ATTRS_93_INDEX_2 = 2;

	public static final int ATTRS_113_INDEX_3 = 3;

	/**
	 * ATTRS_123 has no constant for position 11, so the sequence moves from 10 to 12.
	 * ATTRS_123[12] is 2130969177.
	 */
	public static final int ATTRS_123_INDEX_12 = 12;

	public static final int ATTRS_125_INDEX_47 = 47;

	/**
	 * ATTRS_23 has 22 entries, and its constants cover 0 through 20. Position 21, the last entry,
	 * holding 2130969777, has none.
	 */
	public static final int ATTRS_23_INDEX_0 = 0;

	public static final int ATTRS_26_INDEX_28 = 28;

	public static final int ATTRS_31_INDEX_22 = 22;

	public static final int ATTRS_74_INDEX_2 = 2;

	public static final int ATTRS_93_INDEX_3 = 3;

	public static final int ATTRS_113_INDEX_4 = 4;

	/**
	 * The last constant for ATTRS_123. Position 13 is skipped, and position 15, the final entry,
	 * holding 2130969964, has no constant.
	 */
	public static final int ATTRS_123_INDEX_14 = 14;

	public static final int ATTRS_125_INDEX_48 = 48;

	public static final int ATTRS_23_INDEX_1 = 1;

	public static final int ATTRS_26_INDEX_29 = 29;

	public static final int ATTRS_74_INDEX_3 = 3;

	public static final int ATTRS_93_INDEX_4 = 4;

	public static final int ATTRS_113_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_49 = 49;

	public static final int ATTRS_23_INDEX_2 = 2;

	public static final int ATTRS_26_INDEX_30 = 30;

	/**
	 * ATTRS_32 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_32_INDEX_0 = 0;

	public static final int ATTRS_74_INDEX_4 = 4;

	public static final int ATTRS_113_INDEX_6 = 6;

	/**
	 * ATTRS_124 holds a single id, 2130969959, so 0 is its only valid position.
	 */
	public static final int ATTRS_124_INDEX_0 = 0;

	public static final int ATTRS_125_INDEX_50 = 50;

	public static final int ATTRS_23_INDEX_3 = 3;

	public static final int ATTRS_26_INDEX_31 = 31;

	public static final int ATTRS_32_INDEX_1 = 1;

	public static final int ATTRS_74_INDEX_5 = 5;

	/**
	 * ATTRS_94 has 14 entries, covered by constants 0 through 13.
	 */
	public static final int ATTRS_94_INDEX_0 = 0;

	public static final int ATTRS_113_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_51 = 51;

	public static final int ATTRS_23_INDEX_4 = 4;

	public static final int ATTRS_26_INDEX_32 = 32;

	public static final int ATTRS_74_INDEX_6 = 6;

	public static final int ATTRS_94_INDEX_1 = 1;

	/**
	 * The first position of ATTRS_125, whose value is 16842766. The same value is also ATTRS_46[0]
	 * and ATTRS_111[0].
	 */
	public static final int ATTRS_125_INDEX_0 = 0;

	public static final int ATTRS_125_INDEX_52 = 52;

	public static final int ATTRS_23_INDEX_5 = 5;

	public static final int ATTRS_26_INDEX_33 = 33;

	public static final int ATTRS_74_INDEX_7 = 7;

	public static final int ATTRS_94_INDEX_2 = 2;

	public static final int ATTRS_125_INDEX_1 = 1;

	public static final int ATTRS_125_INDEX_53 = 53;

	public static final int ATTRS_23_INDEX_6 = 6;

	public static final int ATTRS_26_INDEX_34 = 34;

	public static final int ATTRS_74_INDEX_8 = 8;

	public static final int ATTRS_94_INDEX_3 = 3;

	public static final int ATTRS_125_INDEX_2 = 2;

	public static final int ATTRS_125_INDEX_54 = 54;

	public static final int ATTRS_23_INDEX_7 = 7;

	public static final int ATTRS_26_INDEX_35 = 35;

	public static final int ATTRS_74_INDEX_9 = 9;

	public static final int ATTRS_94_INDEX_4 = 4;

	public static final int ATTRS_125_INDEX_3 = 3;

	public static final int ATTRS_125_INDEX_55 = 55;

	public static final int ATTRS_23_INDEX_8 = 8;

	public static final int ATTRS_26_INDEX_36 = 36;

	public static final int ATTRS_94_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_4 = 4;

	public static final int ATTRS_125_INDEX_56 = 56;

	public static final int ATTRS_23_INDEX_9 = 9;

	public static final int ATTRS_26_INDEX_37 = 37;

	public static final int ATTRS_94_INDEX_6 = 6;

	public static final int ATTRS_125_INDEX_5 = 5;

	/**
	 * Positions 57 and 58 of ATTRS_125 have no constant, so the sequence continues at 59.
	 * ATTRS_125[59] is 2130969840.
	 */
	public static final int ATTRS_125_INDEX_59 = 59;

	public static final int ATTRS_23_INDEX_10 = 10;

	/**
	 * ATTRS_26 has no constant for position 38, so the sequence moves from 37 to 39. Position 38
	 * holds 2130969774; position 39 holds 2130969777.
	 */
	public static final int ATTRS_26_INDEX_39 = 39;

	/**
	 * ATTRS_76 has three entries, covered by constants 0 through 2.
	 */
	public static final int ATTRS_76_INDEX_0 = 0;

	public static final int ATTRS_94_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_6 = 6;

	public static final int ATTRS_125_INDEX_60 = 60;

	public static final int ATTRS_23_INDEX_11 = 11;

	public static final int ATTRS_26_INDEX_40 = 40;

	public static final int ATTRS_76_INDEX_1 = 1;

	public static final int ATTRS_94_INDEX_8 = 8;

	public static final int ATTRS_125_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_61 = 61;

	public static final int ATTRS_23_INDEX_12 = 12;

	/**
	 * The last position of ATTRS_26. It has 42 entries, so 41 is the highest valid index, and
	 * ATTRS_26[41] is 2130969969.
	 */
	public static final int ATTRS_26_INDEX_41 = 41;

	public static final int ATTRS_76_INDEX_2 = 2;

	public static final int ATTRS_94_INDEX_9 = 9;

	public static final int ATTRS_125_INDEX_8 = 8;

	public static final int ATTRS_125_INDEX_62 = 62;

	public static final int ATTRS_23_INDEX_13 = 13;

	/**
	 * ATTRS_70 has three entries, covered by constants 0 through 2.
	 */
	public static final int ATTRS_70_INDEX_0 = 0;

	public static final int ATTRS_94_INDEX_10 = 10;

	public static final int ATTRS_122_INDEX_0 = 0;

	public static final int ATTRS_125_INDEX_9 = 9;

	public static final int ATTRS_125_INDEX_63 = 63;

	public static final int ATTRS_23_INDEX_14 = 14;

	/**
	 * ATTRS_27 has seven entries, covered by constants 0 through 6.
	 */
	public static final int ATTRS_27_INDEX_0 = 0;

	public static final int ATTRS_70_INDEX_1 = 1;

	/**
	 * ATTRS_77 has five entries, but its constants cover only 0 through 3. Position 4, holding
	 * 2130969333, has none.
	 */
	public static final int ATTRS_77_INDEX_0 = 0;

	public static final int ATTRS_94_INDEX_11 = 11;

	public static final int ATTRS_122_INDEX_1 = 1;

	public static final int ATTRS_125_INDEX_10 = 10;

	public static final int ATTRS_125_INDEX_64 = 64;

	/**
	 * ATTRS_11 has eight entries, covered by constants 0 through 7. ATTRS_11[3] is 2130969067.
	 */
	public static final int ATTRS_11_INDEX_0 = 0;

	public static final int ATTRS_23_INDEX_15 = 15;

	public static final int ATTRS_27_INDEX_1 = 1;

	public static final int ATTRS_70_INDEX_2 = 2;

	public static final int ATTRS_77_INDEX_1 = 1;

	public static final int ATTRS_94_INDEX_12 = 12;

	public static final int ATTRS_122_INDEX_2 = 2;

	public static final int ATTRS_125_INDEX_11 = 11;

	public static final int ATTRS_125_INDEX_65 = 65;

	public static final int ATTRS_11_INDEX_1 = 1;

	public static final int ATTRS_23_INDEX_16 = 16;

	public static final int ATTRS_27_INDEX_2 = 2;

	public static final int ATTRS_77_INDEX_2 = 2;

	public static final int ATTRS_94_INDEX_13 = 13;

	public static final int ATTRS_122_INDEX_3 = 3;

	public static final int ATTRS_125_INDEX_12 = 12;

	public static final int ATTRS_125_INDEX_66 = 66;

	public static final int ATTRS_11_INDEX_2 = 2;

	public static final int ATTRS_23_INDEX_17 = 17;

	public static final int ATTRS_27_INDEX_3 = 3;

	/**
	 * ATTRS_45 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_45_INDEX_0 = 0;

	public static final int ATTRS_71_INDEX_0 = 0;

	public static final int ATTRS_77_INDEX_3 = 3;

	public static final int ATTRS_122_INDEX_4 = 4;

	public static final int ATTRS_125_INDEX_13 = 13;

	public static final int ATTRS_11_INDEX_3 = 3;

	public static final int ATTRS_23_INDEX_18 = 18;

	public static final int ATTRS_27_INDEX_4 = 4;

	public static final int ATTRS_45_INDEX_1 = 1;

	public static final int ATTRS_71_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_14 = 14;

	/**
	 * ATTRS_126 has three entries, covered by constants 0 through 2.
	 */
	public static final int ATTRS_126_INDEX_0 = 0;

	public static final int ATTRS_11_INDEX_4 = 4;

	public static final int ATTRS_23_INDEX_19 = 19;

	public static final int ATTRS_27_INDEX_5 = 5;

	public static final int ATTRS_71_INDEX_2 = 2;

	/**
	 * ATTRS_78 has two entries, covered by positions 0 and 1. Its values also appear in ATTRS_76,
	 * but ATTRS_78[1] (2130970055) sits at position 2 in ATTRS_76.
	 */
	public static final int ATTRS_78_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_6 = 6;

	public static final int ATTRS_125_INDEX_15 = 15;

	public static final int ATTRS_126_INDEX_1 = 1;

	public static final int ATTRS_11_INDEX_5 = 5;

	public static final int ATTRS_23_INDEX_20 = 20;

	public static final int ATTRS_27_INDEX_6 = 6;

	/**
	 * ATTRS_46[0] is 16842766.
	 */
	public static final int ATTRS_46_INDEX_0 = 0;

	public static final int ATTRS_71_INDEX_3 = 3;

	public static final int ATTRS_78_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_16 = 16;

	public static final int ATTRS_126_INDEX_2 = 2;

	public static final int ATTRS_11_INDEX_6 = 6;

	public static final int ATTRS_46_INDEX_1 = 1;

	public static final int ATTRS_71_INDEX_4 = 4;

	public static final int ATTRS_122_INDEX_8 = 8;

	public static final int ATTRS_125_INDEX_17 = 17;

	public static final int ATTRS_11_INDEX_7 = 7;

	public static final int ATTRS_46_INDEX_2 = 2;

	public static final int ATTRS_71_INDEX_5 = 5;

	/**
	 * ATTRS_79 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_79_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_9 = 9;

	public static final int ATTRS_125_INDEX_18 = 18;

	/**
	 * ATTRS_29 has two entries, covered by positions 0 and 1.
	 */
	public static final int ATTRS_29_INDEX_0 = 0;

	public static final int ATTRS_46_INDEX_3 = 3;

	public static final int ATTRS_71_INDEX_6 = 6;

	public static final int ATTRS_79_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_10 = 10;

	public static final int ATTRS_125_INDEX_19 = 19;

	public static final int ATTRS_26_INDEX_0 = 0;

	public static final int ATTRS_29_INDEX_1 = 1;

	public static final int ATTRS_46_INDEX_4 = 4;

	public static final int ATTRS_71_INDEX_7 = 7;

	public static final int ATTRS_122_INDEX_11 = 11;

	public static final int ATTRS_125_INDEX_20 = 20;

	/**
	 * ATTRS_13 has three entries, covered by constants 0 through 2.
	 */
	public static final int ATTRS_13_INDEX_0 = 0;

	public static final int ATTRS_26_INDEX_1 = 1;

	public static final int ATTRS_46_INDEX_5 = 5;

	public static final int ATTRS_71_INDEX_8 = 8;

	public static final int ATTRS_80_INDEX_0 = 0;

	/**
	 * ATTRS_102 holds only 2130969481. That id is also ATTRS_30[1], which is why ATTRS_102_INDEX_0
	 * and ATTRS_30_INDEX_1 reach the same value through different arrays.
	 */
	public static final int ATTRS_102_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_12 = 12;

	public static final int ATTRS_125_INDEX_21 = 21;

	public static final int ATTRS_13_INDEX_1 = 1;

	public static final int ATTRS_26_INDEX_2 = 2;

	/**
	 * ATTRS_30 has three entries, covered by constants 0 through 2.
	 */
	public static final int ATTRS_30_INDEX_0 = 0;

	public static final int ATTRS_46_INDEX_6 = 6;

	public static final int ATTRS_71_INDEX_9 = 9;

	public static final int ATTRS_80_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_13 = 13;

	public static final int ATTRS_125_INDEX_22 = 22;

	public static final int ATTRS_13_INDEX_2 = 2;

	public static final int ATTRS_26_INDEX_3 = 3;

	public static final int ATTRS_30_INDEX_1 = 1;

	public static final int ATTRS_46_INDEX_7 = 7;

	public static final int ATTRS_71_INDEX_10 = 10;

	public static final int ATTRS_80_INDEX_2 = 2;

	public static final int ATTRS_122_INDEX_14 = 14;

	public static final int ATTRS_125_INDEX_23 = 23;

	public static final int ATTRS_26_INDEX_4 = 4;

	public static final int ATTRS_30_INDEX_2 = 2;

	/**
	 * The constants for ATTRS_46 jump from 7 to 28 here. ATTRS_46[28] is 2130969206.
	 */
	public static final int ATTRS_46_INDEX_28 = 28;

	public static final int ATTRS_71_INDEX_11 = 11;

	public static final int ATTRS_122_INDEX_15 = 15;

	public static final int ATTRS_125_INDEX_24 = 24;

	public static final int ATTRS_26_INDEX_5 = 5;

	public static final int ATTRS_46_INDEX_29 = 29;

	public static final int ATTRS_71_INDEX_12 = 12;

	/**
	 * Position 0 of ATTRS_81, which is 16842804.
	 */
	public static final int ATTRS_81_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_16 = 16;

	public static final int ATTRS_125_INDEX_25 = 25;

	/**
	 * The id arrays begin here. Each is a public static final int array; final fixes only the
	 * reference, so the elements can still be written, and a write is seen by every reader of the
	 * array. ATTRS_1 has 29 entries and no position constants in this class.
	 */
	public static final int[] ATTRS_1 = {
		2130968665, 2130968673, 2130968674, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968974, 2130969032, 2130969033, 2130969067, 2130969199, 2130969207, 2130969215, 2130969216, 2130969220, 2130969262, 2130969302, 2130969443, 2130969603, 2130969696, 2130969707, 2130969708, 2130969862, 2130969866, 2130969995, 2130970008
	};

	public static final int[] ATTRS_2 = {
		16842931
	};

	public static final int[] ATTRS_3 = {
		16843071
	};

	/**
	 * An empty array with no position constants: a lookup against it yields no entries, and any
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_4 = {

	};

	public static final int[] ATTRS_5 = {
		2130968665, 2130968673, 2130968823, 2130969199, 2130969866, 2130970008
	};

	public static final int[] ATTRS_6 = {
		2130969089, 2130969268
	};

	public static final int[] ATTRS_7 = {
		16842994, 2130968733, 2130968734, 2130969431, 2130969432, 2130969599, 2130969792, 2130969809
	};

	/**
	 * Holds the same six values in the same order as ATTRS_116, but the two initializers create
	 * distinct array objects. So ATTRS_8 == ATTRS_116 is false, while java.util.Arrays.equals
	 * returns true.
	 */
	public static final int[] ATTRS_8 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] ATTRS_9 = {
		16842960, 16843161
	};

	public static final int[] ATTRS_10 = {
		16843161, 16843849, 16843850, 16843851
	};

	public static final int[] ATTRS_11 = {
		16842964, 16843919, 16844096, 2130969067, 2130969090, 2130969421, 2130969422, 2130969852
	};

	public static final int[] ATTRS_12 = {
		2130969846, 2130969847, 2130969849, 2130969850
	};

	public static final int[] ATTRS_13 = {
		2130969416, 2130969417, 2130969418
	};

	public static final int[] ATTRS_14 = {
		16843033, 2130969837, 2130969993, 2130969994
	};

	public static final int[] ATTRS_15 = {
		16843074, 2130969988, 2130969989, 2130969990
	};

	public static final int[] ATTRS_16 = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};

	public static final int[] ATTRS_17 = {
		16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130969048, 2130969049, 2130969050, 2130969051, 2130969053, 2130969054, 2130969055, 2130969056, 2130969071, 2130969144, 2130969177, 2130969186, 2130969332, 2130969424, 2130969908, 2130969964
	};

	/**
	 * The largest array here, with no position constants. Several of its values also appear in
	 * other arrays; for example, 2130969215 is also ATTRS_1[15].
	 */
	public static final int[] ATTRS_18 = {
		16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968656, 2130968707, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968736, 2130968737, 2130968770, 2130968780, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842, 2130968843, 2130968860, 2130968862, 2130968873, 2130968913, 2130969000, 2130969015, 2130969016, 2130969038, 2130969043, 2130969060, 2130969061, 2130969064, 2130969065, 2130969066, 2130969215, 2130969233, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969650, 2130969651, 2130969652, 2130969695, 2130969697, 2130969715, 2130969717, 2130969718, 2130969719, 2130969767, 2130969768, 2130969769, 2130969770, 2130969828, 2130969829, 2130969874, 2130969931, 2130969933, 2130969934, 2130969935, 2130969937, 2130969938, 2130969939, 2130969940, 2130969952, 2130969953, 2130970010, 2130970011, 2130970013, 2130970014, 2130970063, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086
	};

	public static final int[] ATTRS_19 = {
		2130968666, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969217, 2130969218, 2130969493, 2130969609, 2130970060, 2130970061
	};

	public static final int[] ATTRS_20 = {
		16843065, 2130969205, 2130969263, 2130969560, 2130969781, 2130969784, 2130970023, 2130970026, 2130970028
	};

	public static final int[] ATTRS_21 = {
		2130968675, 2130969067, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969208, 2130969602, 2130969643, 2130969645, 2130969646
	};

	public static final int[] ATTRS_22 = {
		16843072, 2130969296
	};

	public static final int[] ATTRS_23 = {
		16843039, 16843040, 16843840, 2130968675, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130969192, 2130969449, 2130969450, 2130969451, 2130969643, 2130969645, 2130969646, 2130969649, 2130969774, 2130969777
	};

	public static final int[] ATTRS_24 = {
		2130968629
	};

	public static final int[] ATTRS_25 = {
		16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968904, 2130968905, 2130968907, 2130968908, 2130968910
	};

	/**
	 * Paired with the ATTRS_26_INDEX_ constants; it has 42 entries, positions 0 through 41.
	 * Position 6 is 16843237 and position 7 is 2130968773, the point where the values change
	 * magnitude.
	 */
	public static final int[] ATTRS_26 = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968773, 2130968774, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968796, 2130968797, 2130968798, 2130968800, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130969081, 2130969206, 2130969221, 2130969225, 2130969735, 2130969774, 2130969777, 2130969789, 2130969954, 2130969969
	};

	public static final int[] ATTRS_27 = {
		2130968772, 2130968792, 2130968793, 2130968794, 2130969771, 2130969810, 2130969811
	};

	public static final int[] ATTRS_28 = {
		2130969264, 2130969266, 2130969267
	};

	public static final int[] ATTRS_29 = {
		2130968812, 2130968815
	};

	public static final int[] ATTRS_30 = {
		2130968813, 2130969481, 2130969772
	};

	/**
	 * Paired with the ATTRS_31_INDEX_ constants, which reach every one of its 23 positions.
	 */
	public static final int[] ATTRS_31 = {
		2130968827, 2130968828, 2130968829, 2130968911, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969106, 2130969188, 2130969496, 2130969757, 2130969759, 2130969853, 2130969995, 2130969997, 2130969998, 2130970005, 2130970009
	};

	public static final int[] ATTRS_32 = {
		2130969346, 2130969347
	};

	public static final int[] ATTRS_33 = {
		16843173, 16843551, 16844359, 2130968630, 2130969326
	};

	public static final int[] ATTRS_34 = {
		16843015, 2130968731, 2130968738, 2130968739
	};

	/**
	 * Shares long runs of values with ATTRS_36 and ATTRS_38, but at different offsets. For
	 * instance, 2130968686 is position 29 here and position 25 in ATTRS_36.
	 */
	public static final int[] ATTRS_35 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968686, 2130968687, 2130968688, 2130968766, 2130968893, 2130968894, 2130969047, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969194, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969420, 2130969593, 2130969594, 2130969658, 2130969683, 2130969693, 2130969709, 2130969710, 2130969711, 2130970031, 2130970033, 2130970035, 2130970068
	};

	public static final int[] ATTRS_36 = {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688, 2130968766, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968890, 2130968893, 2130968894, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969194, 2130969339, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969414, 2130969420
	};

	public static final int[] ATTRS_37 = {
		2130968896, 2130969689
	};

	public static final int[] ATTRS_38 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968686, 2130968687, 2130968688, 2130968766, 2130968889, 2130968893, 2130968894, 2130968997, 2130969047, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969194, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969420, 2130969593, 2130969594, 2130969658, 2130969683, 2130969693, 2130969711, 2130970033, 2130970035
	};

	public static final int[] ATTRS_39 = {
		2130969325, 2130969851
	};

	public static final int[] ATTRS_40 = {
		16842931, 2130969343, 2130969344, 2130969345, 2130969394, 2130969407, 2130969408
	};

	public static final int[] ATTRS_41 = {
		2130968654, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968977, 2130969558
	};

	public static final int[] ATTRS_42 = {
		2130968641, 2130968642, 2130968683, 2130968835, 2130969052, 2130969191, 2130969827, 2130969976
	};

	public static final int[] ATTRS_43 = {
		2130969067
	};

	public static final int[] ATTRS_44 = {
		2130968826, 2130969067, 2130969100, 2130969206, 2130969789, 2130969802
	};

	public static final int[] ATTRS_45 = {
		2130968689, 2130968690
	};

	/**
	 * Paired with the ATTRS_46_INDEX_ constants; it has 37 entries, positions 0 through 36.
	 * Position 4 is 2130969067 and position 36 is 2130970053.
	 */
	public static final int[] ATTRS_46 = {
		16842766, 2130968675, 2130968676, 2130968706, 2130969067, 2130969081, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969206, 2130969219, 2130969495, 2130969703, 2130969735, 2130969774, 2130969777, 2130969789, 2130970053
	};

	public static final int[] ATTRS_47 = {
		2130968689
	};

	public static final int[] ATTRS_48 = {
		2130969313, 2130969425
	};

	public static final int[] ATTRS_49 = {
		2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184
	};

	public static final int[] ATTRS_50 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969176, 2130969185, 2130969186, 2130969187, 2130970041
	};

	public static final int[] ATTRS_51 = {
		16843017, 16843264, 2130969189
	};

	public static final int[] ATTRS_52 = {
		16842755, 16842960, 16842961
	};

	public static final int[] ATTRS_53 = {
		16842755, 16842961
	};

	public static final int[] ATTRS_54 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
	};

	public static final int[] ATTRS_55 = {
		16843173, 16844052
	};

	public static final int[] ATTRS_56 = {
		2130968632, 2130968700, 2130968724, 2130968912, 2130968965, 2130969234, 2130969235, 2130969236, 2130969237, 2130969640, 2130969737, 2130969743, 2130969754, 2130970070
	};

	public static final int[] ATTRS_57 = {
		2130969449, 2130969450, 2130969451, 2130969643, 2130969645, 2130969646, 2130969649
	};

	public static final int[] ATTRS_58 = {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969190, 2130969593, 2130969595, 2130970031, 2130970033, 2130970035
	};

	public static final int[] ATTRS_59 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969190, 2130969593, 2130969595, 2130970033, 2130970035, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076
	};

	public static final int[] ATTRS_60 = {
		2130968967, 2130969047, 2130969190, 2130969323, 2130969595, 2130969658, 2130969660, 2130969661, 2130969662, 2130969663, 2130969812, 2130970033
	};

	public static final int[] ATTRS_61 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969190, 2130969593, 2130969595, 2130970033, 2130970035, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075
	};

	public static final int[] ATTRS_62 = {
		2130969190, 2130969595, 2130969596, 2130969597, 2130969611, 2130969613, 2130969614, 2130970038, 2130970039, 2130970040, 2130970065, 2130970066, 2130970067
	};

	public static final int[] ATTRS_63 = {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968686, 2130968687, 2130968688, 2130968766, 2130968893, 2130968894, 2130969194, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969420, 2130969494, 2130969498, 2130969559, 2130969563
	};

	public static final int[] ATTRS_64 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130969033, 2130969041, 2130969516, 2130969788
	};

	public static final int[] ATTRS_65 = {
		16842931, 16842996, 16842997, 16843137
	};

	public static final int[] ATTRS_66 = {
		2130969261, 2130969265
	};

	public static final int[] ATTRS_67 = {
		16843436, 16843437
	};

	public static final int[] ATTRS_68 = {
		2130968668, 2130968669, 2130968670, 2130968671
	};

	public static final int[] ATTRS_69 = {
		2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458
	};

	public static final int[] ATTRS_70 = {
		16843296, 2130969807, 2130969808
	};

	/**
	 * Paired with the ATTRS_71_INDEX_ constants; it has 21 entries, positions 0 through 20.
	 */
	public static final int[] ATTRS_71 = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968921, 2130969067, 2130969220, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969735, 2130969774, 2130969777, 2130969854, 2130969855
	};

	public static final int[] ATTRS_72 = {
		2130968771, 2130969771, 2130969811
	};

	public static final int[] ATTRS_73 = {
		16843277, 2130968983, 2130968984, 2130968985, 2130968986, 2130969608, 2130969716, 2130970087, 2130970088, 2130970089
	};

	public static final int[] ATTRS_74 = {
		16843191, 16843192, 16843193, 16843194, 2130969294, 2130969306, 2130969307, 2130969314, 2130969315, 2130969319
	};

	public static final int[] ATTRS_75 = {
		16843237, 2130968750, 2130968773, 2130968775, 2130968776, 2130968777, 2130968778, 2130969735, 2130969774, 2130969777, 2130969848, 2130969854, 2130969855
	};

	public static final int[] ATTRS_76 = {
		2130968738, 2130968765, 2130970055
	};

	public static final int[] ATTRS_77 = {
		2130969034, 2130969039, 2130969040, 2130969042, 2130969333
	};

	public static final int[] ATTRS_78 = {
		2130968738, 2130970055
	};

	public static final int[] ATTRS_79 = {
		2130969774, 2130969777
	};

	public static final int[] ATTRS_80 = {
		16843958, 16844159, 2130969424
	};

	/**
	 * Paired with the ATTRS_81_INDEX_ constants, which cover its three entries.
	 */
	public static final int[] ATTRS_81 = {
		16842804, 16844159, 2130969424
	};

	public static final int[] ATTRS_82 = {
		2130968814, 2130969324
	};

	public static final int[] ATTRS_83 = {
		2130969444, 2130969446, 2130969602, 2130969863, 2130969996
	};

	public static final int[] ATTRS_84 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	public static final int[] ATTRS_85 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968631, 2130968897, 2130969226, 2130969227, 2130969610, 2130969782, 2130970016
	};

	public static final int[] ATTRS_86 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969701, 2130969856
	};

	public static final int[] ATTRS_87 = {
		2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569
	};

	public static final int[] ATTRS_88 = {
		2130968634, 2130968635, 2130969047, 2130969592, 2130969594, 2130969658, 2130969709, 2130969710, 2130969711, 2130970033
	};

	public static final int[] ATTRS_89 = {
		2130969612, 2130969615
	};

	public static final int[] ATTRS_90 = {
		2130968639, 2130968966, 2130969339, 2130969570, 2130969593, 2130969790
	};

	public static final int[] ATTRS_91 = {
		2130968987, 2130969340
	};

	public static final int[] ATTRS_92 = {
		2130969905, 2130969906, 2130969907
	};

	public static final int[] ATTRS_93 = {
		16843093, 16843097, 16843173, 2130969448, 2130969774
	};

	/**
	 * Paired with the ATTRS_94_INDEX_ constants; 2130968675 is at position 0 and 2130969517 at
	 * position 13.
	 */
	public static final int[] ATTRS_94 = {
		2130968675, 2130969067, 2130969292, 2130969293, 2130969298, 2130969299, 2130969303, 2130969304, 2130969305, 2130969317, 2130969318, 2130969319, 2130969329, 2130969517
	};

	public static final int[] ATTRS_95 = {
		2130969197, 2130969301, 2130969518, 2130969643, 2130969649
	};

	public static final int[] ATTRS_96 = {
		16842931, 16842964, 16842973, 16843039, 2130968709, 2130969039, 2130969040, 2130969058, 2130969067, 2130969197, 2130969293, 2130969295, 2130969297, 2130969298, 2130969299, 2130969300, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969319, 2130969320, 2130969517, 2130969774, 2130969777, 2130969857, 2130969858, 2130969859, 2130969860, 2130970017
	};

	public static final int[] ATTRS_97 = {
		2130968811, 2130969904
	};

	public static final int[] ATTRS_98 = {
		2130968655, 2130969044, 2130969045, 2130969046, 2130969423, 2130969490, 2130969497, 2130969598, 2130969606, 2130969617, 2130969736, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130970018, 2130970019, 2130970020
	};

	public static final int[] ATTRS_99 = {
		16843126, 16843465, 2130969639
	};

	public static final int[] ATTRS_100 = {
		2130969845
	};

	public static final int[] ATTRS_101 = {
		16842972, 16843551, 2130969382, 2130969593, 2130970068
	};

	public static final int[] ATTRS_102 = {
		2130969481
	};

	public static final int[] ATTRS_103 = {
		2130969561, 2130970059
	};

	public static final int[] ATTRS_104 = {
		2130969642, 2130969648
	};

	public static final int[] ATTRS_105 = {
		16842948, 16842987, 16842993, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969341, 2130969734, 2130969817, 2130969838
	};

	public static final int[] ATTRS_106 = {
		2130969288
	};

	/**
	 * Paired with ATTRS_107_INDEX_0, its only valid position.
	 */
	public static final int[] ATTRS_107 = {
		2130968696
	};

	public static final int[] ATTRS_108 = {
		16842970, 16843039, 16843296, 16843364, 2130968816, 2130968888, 2130968988, 2130969193, 2130969228, 2130969338, 2130969712, 2130969713, 2130969765, 2130969766, 2130969861, 2130969870, 2130970069
	};

	/**
	 * Paired with the ATTRS_109_INDEX_ constants, which cover its ten entries.
	 */
	public static final int[] ATTRS_109 = {
		2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926
	};

	public static final int[] ATTRS_110 = {
		2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969774, 2130969777, 2130969854, 2130969855
	};

	public static final int[] ATTRS_111 = {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969195, 2130969196, 2130969327, 2130969328, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969985, 2130969986, 2130969987, 2130969991, 2130970023, 2130970024, 2130970025, 2130970027
	};

	public static final int[] ATTRS_112 = {
		2130969814, 2130969815, 2130969816
	};

	/**
	 * Paired with the ATTRS_113_INDEX_ constants, which cover its eight entries, positions 0
	 * through 7.
	 */
	public static final int[] ATTRS_113 = {
		16843039, 2130968615, 2130968636, 2130968672, 2130968675, 2130968676, 2130969067, 2130969491
	};

	public static final int[] ATTRS_114 = {
		16842930, 16843126, 16843131, 16843362, 2130969696
	};

	public static final int[] ATTRS_115 = {
		16842960, 2130968895
	};

	/**
	 * Has the same contents as ATTRS_8, yet remains a separate array object with no position
	 * constants.
	 */
	public static final int[] ATTRS_116 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] ATTRS_117 = {
		16843161
	};

	public static final int[] ATTRS_118 = {
		2130968993
	};

	public static final int[] ATTRS_119 = {
		16843044, 16843045, 16843074, 2130969791, 2130969830, 2130969872, 2130969873, 2130969875, 2130969982, 2130969983, 2130969984, 2130970022, 2130970029, 2130970030
	};

	public static final int[] ATTRS_120 = {
		2130970055
	};

	public static final int[] ATTRS_121 = {
		16842754, 16842994, 16843087
	};

	/**
	 * Paired with the ATTRS_122_INDEX_ constants; it has 26 entries, and position 25 holds
	 * 2130969903.
	 */
	public static final int[] ATTRS_122 = {
		2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969899, 2130969901, 2130969902, 2130969903
	};

	/**
	 * Paired with the ATTRS_123_INDEX_ constants; it has 16 entries, and constants exist for
	 * positions up to 14.
	 */
	public static final int[] ATTRS_123 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969177, 2130969186, 2130969908, 2130969964
	};

	public static final int[] ATTRS_124 = {
		2130969959
	};

	/**
	 * Paired with the ATTRS_125_INDEX_ constants; it has 67 entries, and position 66 holds
	 * 2130969869, its last value.
	 */
	public static final int[] ATTRS_125 = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969091, 2130969200, 2130969202, 2130969203, 2130969204, 2130969211, 2130969212, 2130969213, 2130969214, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969686, 2130969687, 2130969688, 2130969698, 2130969699, 2130969700, 2130969774, 2130969777, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969867, 2130969868, 2130969869
	};

	public static final int[] ATTRS_126 = {
		16842804, 2130969079, 2130969080
	};

	public static final int[] ATTRS_127 = {
		16842927, 16843072, 2130968732, 2130968824, 2130968825, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130969443, 2130969445, 2130969492, 2130969517, 2130969600, 2130969601, 2130969696, 2130969862, 2130969864, 2130969865, 2130969995, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970006, 2130970007
	};

	public static final int[] ATTRS_128 = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675
	};

	public static final int[] ATTRS_129 = {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970031
	};

	public static final int[] ATTRS_130 = {
		16842960, 2130968663, 2130968891, 2130968892, 2130969062, 2130969340, 2130969590, 2130969658, 2130969839, 2130970032, 2130970034
	};

	public static final int[] ATTRS_131 = {
		2130968895, 2130969726, 2130969727, 2130969728, 2130969729
	};

	public static final int[] ATTRS_132 = {
		16842752, 16842970, 2130969644, 2130969647, 2130969974
	};

	public static final int[] ATTRS_133 = {
		16842964, 2130968675, 2130968676
	};

	public static final int[] ATTRS_134 = {
		16842948
	};

	/**
	 * The last array, with three entries and no position constants.
	 */
	public static final int[] ATTRS_135 = {
		16842960, 16842994, 16842995
	};
}
