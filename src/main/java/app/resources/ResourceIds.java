/*
 * Builds a fixed set of int arrays of attribute ids once, in the static initializer, along with
 * int constants that give slot positions inside some of those arrays. A caller passes one array to
 * a styled-attribute read, then takes each result from the slot named by the matching INDEX
 * constant. An array and its constants therefore stay correct only while they change together.
 * Nothing here alters the values after initialization, and all state is these public static
 * fields, shared by every caller. Several arrays repeat ids found in others, and a few have
 * identical contents while still being separate objects.
 */
package app.resources;

// Attribute id sets for reading styled attributes; each INDEX constant is a position within its set.
public final class ResourceIds {
    /**
     * The field is declared without an initializer, and so is every other field in this class,
     * which makes each one a blank final. The static block below must assign each exactly once,
     * and the compiler rejects the class if any is missed or assigned twice. A new field here
     * therefore always needs a matching assignment there.
     */
    public static final int[] ATTRS_1;
    /**
     * Only the reference is final. Any code holding the array can still write into it, and since
     * all readers share this one object, such a write would change every later lookup that uses
     * it.
     */
    public static final int[] ATTRS_2;
    public static final int[] ATTRS_3;
    public static final int[] ATTRS_4;
    public static final int[] ATTRS_5;
    public static final int[] ATTRS_6;
    public static final int[] ATTRS_7;
    public static final int[] ATTRS_8;
    public static final int[] ATTRS_9;
    public static final int[] ATTRS_10;
    public static final int[] ATTRS_11;
    /**
     * The value comes from the static block rather than from the declaration, so this is not a
     * compile-time constant. It cannot serve as a switch case label, and other classes read it at
     * run time instead of inlining 0.
     */
    public static final int ATTRS_11_INDEX_0;
    public static final int ATTRS_11_INDEX_1;
    public static final int ATTRS_11_INDEX_2;
    public static final int ATTRS_11_INDEX_3;
    public static final int ATTRS_11_INDEX_4;
    public static final int ATTRS_11_INDEX_5;
    public static final int ATTRS_11_INDEX_6;
    public static final int ATTRS_11_INDEX_7;
    /**
     * ATTRS_12 has no INDEX constants, so code reading it has to use literal positions 0 to 3,
     * matching the four ids assigned in the static block.
     */
    public static final int[] ATTRS_12;
    public static final int[] ATTRS_13;
    public static final int ATTRS_13_INDEX_0;
    public static final int ATTRS_13_INDEX_1;
    public static final int[] ATTRS_14;
    public static final int[] ATTRS_15;
    public static final int[] ATTRS_16;
    public static final int[] ATTRS_17;
    public static final int[] ATTRS_18;
    public static final int[] ATTRS_19;
    public static final int ATTRS_19_INDEX_0;
    public static final int ATTRS_19_INDEX_1;
    public static final int ATTRS_19_INDEX_2;
    public static final int ATTRS_19_INDEX_3;
    public static final int ATTRS_19_INDEX_4;
    public static final int ATTRS_19_INDEX_5;
    public static final int ATTRS_19_INDEX_6;
    public static final int[] ATTRS_20;
    public static final int[] ATTRS_21;
    public static final int[] ATTRS_22;
    public static final int[] ATTRS_23;
    public static final int ATTRS_23_INDEX_0;
    public static final int ATTRS_23_INDEX_1;
    public static final int ATTRS_23_INDEX_2;
    public static final int ATTRS_23_INDEX_3;
    public static final int ATTRS_23_INDEX_4;
    public static final int ATTRS_23_INDEX_5;
    public static final int ATTRS_23_INDEX_6;
    public static final int ATTRS_23_INDEX_7;
    public static final int ATTRS_23_INDEX_8;
    public static final int ATTRS_23_INDEX_9;
    public static final int ATTRS_23_INDEX_10;
    public static final int ATTRS_23_INDEX_11;
    public static final int ATTRS_23_INDEX_12;
    public static final int ATTRS_23_INDEX_13;
    public static final int ATTRS_23_INDEX_14;
    public static final int ATTRS_23_INDEX_15;
    public static final int ATTRS_23_INDEX_16;
    public static final int[] ATTRS_24;
    public static final int[] ATTRS_25;
    /**
     * This lone constant follows the same pattern as every INDEX constant here, where the value
     * equals the suffix. It holds 3, not 0, even though it is the first and only constant declared
     * for ATTRS_25.
     */
    public static final int ATTRS_25_INDEX_3;
    public static final int[] ATTRS_26;
    public static final int ATTRS_26_INDEX_0;
    public static final int ATTRS_26_INDEX_1;
    public static final int ATTRS_26_INDEX_2;
    public static final int ATTRS_26_INDEX_3;
    public static final int ATTRS_26_INDEX_4;
    public static final int ATTRS_26_INDEX_5;
    public static final int ATTRS_26_INDEX_6;
    public static final int ATTRS_26_INDEX_7;
    public static final int ATTRS_26_INDEX_8;
    public static final int ATTRS_26_INDEX_9;
    public static final int ATTRS_26_INDEX_10;
    public static final int ATTRS_26_INDEX_11;
    public static final int ATTRS_26_INDEX_12;
    public static final int ATTRS_26_INDEX_13;
    public static final int ATTRS_26_INDEX_14;
    public static final int ATTRS_26_INDEX_15;
    public static final int ATTRS_26_INDEX_16;
    public static final int ATTRS_26_INDEX_17;
    public static final int ATTRS_26_INDEX_18;
    public static final int ATTRS_26_INDEX_19;
    public static final int ATTRS_26_INDEX_20;
    public static final int ATTRS_26_INDEX_21;
    public static final int ATTRS_26_INDEX_22;
    public static final int ATTRS_26_INDEX_23;
    public static final int ATTRS_26_INDEX_24;
    public static final int ATTRS_26_INDEX_25;
    public static final int ATTRS_26_INDEX_26;
    public static final int ATTRS_26_INDEX_27;
    public static final int ATTRS_26_INDEX_28;
    public static final int ATTRS_26_INDEX_29;
    public static final int ATTRS_26_INDEX_30;
    public static final int ATTRS_26_INDEX_31;
    public static final int ATTRS_26_INDEX_32;
    public static final int ATTRS_26_INDEX_33;
    public static final int ATTRS_26_INDEX_34;
    public static final int ATTRS_26_INDEX_35;
    public static final int ATTRS_26_INDEX_36;
    public static final int ATTRS_26_INDEX_37;
    /**
     * In this class a constant's value always matches its suffix, so the missing name for slot 38
     * cannot be covered by renumbering later constants. Each position is fixed by where its id
     * sits in the array, not by the list of names.
     */
    public static final int ATTRS_26_INDEX_39;
    public static final int ATTRS_26_INDEX_40;
    public static final int ATTRS_26_INDEX_41;
    public static final int[] ATTRS_27;
    public static final int ATTRS_27_INDEX_0;
    public static final int ATTRS_27_INDEX_1;
    public static final int ATTRS_27_INDEX_2;
    public static final int ATTRS_27_INDEX_3;
    public static final int ATTRS_27_INDEX_4;
    public static final int ATTRS_27_INDEX_5;
    public static final int ATTRS_27_INDEX_6;
    public static final int[] ATTRS_28;
    public static final int[] ATTRS_29;
    public static final int ATTRS_29_INDEX_0;
    public static final int ATTRS_29_INDEX_1;
    public static final int[] ATTRS_30;
    public static final int ATTRS_30_INDEX_0;
    public static final int ATTRS_30_INDEX_1;
    public static final int ATTRS_30_INDEX_2;
    public static final int[] ATTRS_31;
    public static final int ATTRS_31_INDEX_0;
    public static final int ATTRS_31_INDEX_1;
    public static final int ATTRS_31_INDEX_2;
    public static final int ATTRS_31_INDEX_3;
    public static final int ATTRS_31_INDEX_4;
    public static final int ATTRS_31_INDEX_5;
    public static final int ATTRS_31_INDEX_6;
    public static final int ATTRS_31_INDEX_7;
    public static final int ATTRS_31_INDEX_8;
    public static final int ATTRS_31_INDEX_9;
    public static final int ATTRS_31_INDEX_10;
    public static final int ATTRS_31_INDEX_11;
    public static final int ATTRS_31_INDEX_12;
    public static final int ATTRS_31_INDEX_13;
    public static final int ATTRS_31_INDEX_14;
    public static final int ATTRS_31_INDEX_15;
    public static final int ATTRS_31_INDEX_16;
    public static final int ATTRS_31_INDEX_17;
    public static final int ATTRS_31_INDEX_18;
    public static final int ATTRS_31_INDEX_19;
    public static final int[] ATTRS_32;
    public static final int ATTRS_32_INDEX_0;
    public static final int ATTRS_32_INDEX_1;
    public static final int[] ATTRS_33;
    public static final int[] ATTRS_34;
    /**
     * ATTRS_35, ATTRS_36 and ATTRS_38 get no INDEX constants even though they are among the
     * longest arrays here. Any fixed position into them has to be counted by hand from the
     * initializer.
     */
    public static final int[] ATTRS_35;
    public static final int[] ATTRS_36;
    public static final int[] ATTRS_37;
    public static final int[] ATTRS_38;
    public static final int[] ATTRS_39;
    public static final int[] ATTRS_40;
    public static final int[] ATTRS_41;
    public static final int[] ATTRS_42;
    public static final int[] ATTRS_43;
    public static final int[] ATTRS_44;
    public static final int ATTRS_44_INDEX_0;
    public static final int ATTRS_44_INDEX_1;
    public static final int[] ATTRS_45;
    public static final int[] ATTRS_46;
    /**
     * This constant has the same value as ATTRS_44_INDEX_0, and both slots hold the same id. Each
     * constant still belongs to its own array and is only meaningful when used with that array.
     */
    public static final int ATTRS_46_INDEX_0;
    public static final int[] ATTRS_47;
    public static final int ATTRS_47_INDEX_0;
    public static final int ATTRS_47_INDEX_1;
    public static final int[] ATTRS_48;
    public static final int[] ATTRS_49;
    public static final int[] ATTRS_50;
    public static final int ATTRS_50_INDEX_0;
    public static final int ATTRS_50_INDEX_1;
    public static final int ATTRS_50_INDEX_2;
    public static final int[] ATTRS_51;
    public static final int[] ATTRS_52;
    public static final int[] ATTRS_53;
    public static final int[] ATTRS_54;
    public static final int[] ATTRS_55;
    public static final int[] ATTRS_56;
    public static final int[] ATTRS_57;
    public static final int[] ATTRS_58;
    public static final int[] ATTRS_59;
    public static final int[] ATTRS_60;
    public static final int[] ATTRS_61;
    public static final int[] ATTRS_62;
    public static final int[] ATTRS_63;
    public static final int[] ATTRS_64;
    public static final int[] ATTRS_65;
    public static final int ATTRS_65_INDEX_0;
    public static final int ATTRS_65_INDEX_1;
    public static final int ATTRS_65_INDEX_2;
    public static final int ATTRS_65_INDEX_3;
    public static final int[] ATTRS_66;
    public static final int[] ATTRS_67;
    public static final int ATTRS_67_INDEX_0;
    public static final int[] ATTRS_68;
    public static final int ATTRS_68_INDEX_0;
    public static final int ATTRS_68_INDEX_1;
    public static final int ATTRS_68_INDEX_2;
    public static final int ATTRS_68_INDEX_3;
    public static final int ATTRS_68_INDEX_4;
    public static final int ATTRS_68_INDEX_5;
    public static final int ATTRS_68_INDEX_6;
    public static final int ATTRS_68_INDEX_7;
    public static final int ATTRS_68_INDEX_8;
    public static final int ATTRS_68_INDEX_9;
    public static final int ATTRS_68_INDEX_10;
    public static final int ATTRS_68_INDEX_11;
    public static final int ATTRS_68_INDEX_12;
    public static final int ATTRS_68_INDEX_13;
    public static final int ATTRS_68_INDEX_14;
    public static final int ATTRS_68_INDEX_15;
    public static final int ATTRS_68_INDEX_16;
    public static final int ATTRS_68_INDEX_19;
    public static final int ATTRS_68_INDEX_20;
    public static final int[] ATTRS_69;
    public static final int ATTRS_69_INDEX_0;
    public static final int ATTRS_69_INDEX_1;
    public static final int ATTRS_69_INDEX_2;
    public static final int[] ATTRS_70;
    public static final int ATTRS_70_INDEX_1;
    public static final int ATTRS_70_INDEX_2;
    public static final int ATTRS_70_INDEX_3;
    public static final int ATTRS_70_INDEX_4;
    public static final int ATTRS_70_INDEX_6;
    public static final int ATTRS_70_INDEX_7;
    public static final int ATTRS_70_INDEX_8;
    public static final int ATTRS_70_INDEX_9;
    public static final int[] ATTRS_71;
    public static final int ATTRS_71_INDEX_0;
    public static final int ATTRS_71_INDEX_1;
    public static final int ATTRS_71_INDEX_2;
    public static final int ATTRS_71_INDEX_3;
    public static final int ATTRS_71_INDEX_4;
    public static final int ATTRS_71_INDEX_5;
    public static final int ATTRS_71_INDEX_6;
    public static final int ATTRS_71_INDEX_7;
    public static final int ATTRS_71_INDEX_8;
    public static final int ATTRS_71_INDEX_9;
    public static final int[] ATTRS_72;
    public static final int ATTRS_72_INDEX_0;
    public static final int ATTRS_72_INDEX_1;
    public static final int ATTRS_72_INDEX_2;
    public static final int ATTRS_72_INDEX_3;
    public static final int ATTRS_72_INDEX_4;
    public static final int ATTRS_72_INDEX_5;
    public static final int ATTRS_72_INDEX_6;
    public static final int ATTRS_72_INDEX_10;
    public static final int ATTRS_72_INDEX_11;
    public static final int[] ATTRS_73;
    public static final int ATTRS_73_INDEX_0;
    public static final int ATTRS_73_INDEX_1;
    public static final int[] ATTRS_74;
    public static final int ATTRS_74_INDEX_0;
    public static final int ATTRS_74_INDEX_1;
    public static final int[] ATTRS_75;
    public static final int ATTRS_75_INDEX_0;
    public static final int ATTRS_75_INDEX_1;
    public static final int[] ATTRS_76;
    public static final int ATTRS_76_INDEX_0;
    public static final int ATTRS_76_INDEX_1;
    public static final int ATTRS_76_INDEX_2;
    public static final int[] ATTRS_77;
    public static final int ATTRS_77_INDEX_0;
    public static final int ATTRS_77_INDEX_1;
    public static final int ATTRS_77_INDEX_2;
    public static final int[] ATTRS_78;
    public static final int ATTRS_78_INDEX_0;
    public static final int ATTRS_78_INDEX_1;
    public static final int[] ATTRS_79;
    public static final int ATTRS_79_INDEX_0;
    public static final int ATTRS_79_INDEX_1;
    public static final int ATTRS_79_INDEX_2;
    public static final int[] ATTRS_80;
    public static final int[] ATTRS_81;
    public static final int[] ATTRS_82;
    public static final int[] ATTRS_83;
    public static final int[] ATTRS_84;
    public static final int[] ATTRS_85;
    public static final int[] ATTRS_86;
    public static final int[] ATTRS_87;
    public static final int[] ATTRS_88;
    public static final int[] ATTRS_89;
    public static final int[] ATTRS_90;
    public static final int[] ATTRS_91;
    public static final int[] ATTRS_92;
    public static final int[] ATTRS_93;
    public static final int[] ATTRS_94;
    public static final int[] ATTRS_95;
    public static final int[] ATTRS_96;
    public static final int[] ATTRS_97;
    public static final int ATTRS_97_INDEX_0;
    public static final int[] ATTRS_98;
    public static final int[] ATTRS_99;
    public static final int[] ATTRS_100;
    public static final int[] ATTRS_101;
    public static final int[] ATTRS_102;
    public static final int ATTRS_102_INDEX_0;
    public static final int[] ATTRS_103;
    public static final int[] ATTRS_104;
    public static final int ATTRS_104_INDEX_0;
    public static final int ATTRS_104_INDEX_1;
    public static final int ATTRS_104_INDEX_2;
    public static final int ATTRS_104_INDEX_3;
    public static final int ATTRS_104_INDEX_4;
    public static final int ATTRS_104_INDEX_5;
    public static final int ATTRS_104_INDEX_6;
    public static final int ATTRS_104_INDEX_7;
    public static final int ATTRS_104_INDEX_8;
    public static final int ATTRS_104_INDEX_9;
    public static final int[] ATTRS_105;
    public static final int ATTRS_105_INDEX_0;
    public static final int ATTRS_105_INDEX_1;
    public static final int ATTRS_105_INDEX_2;
    public static final int ATTRS_105_INDEX_3;
    public static final int ATTRS_105_INDEX_4;
    public static final int ATTRS_105_INDEX_5;
    public static final int ATTRS_105_INDEX_6;
    public static final int ATTRS_105_INDEX_9;
    public static final int ATTRS_105_INDEX_10;
    public static final int[] ATTRS_106;
    public static final int[] ATTRS_107;
    public static final int[] ATTRS_108;
    public static final int ATTRS_108_INDEX_0;
    public static final int ATTRS_108_INDEX_1;
    public static final int ATTRS_108_INDEX_2;
    public static final int ATTRS_108_INDEX_3;
    public static final int ATTRS_108_INDEX_4;
    public static final int ATTRS_108_INDEX_5;
    public static final int ATTRS_108_INDEX_6;
    public static final int ATTRS_108_INDEX_7;
    public static final int[] ATTRS_109;
    public static final int[] ATTRS_110;
    public static final int[] ATTRS_111;
    public static final int[] ATTRS_112;
    public static final int[] ATTRS_113;
    public static final int[] ATTRS_114;
    public static final int[] ATTRS_115;
    public static final int[] ATTRS_116;
    public static final int ATTRS_116_INDEX_0;
    public static final int ATTRS_116_INDEX_1;
    public static final int ATTRS_116_INDEX_2;
    public static final int[] ATTRS_117;
    public static final int ATTRS_117_INDEX_0;
    public static final int ATTRS_117_INDEX_1;
    public static final int ATTRS_117_INDEX_2;
    public static final int ATTRS_117_INDEX_3;
    public static final int ATTRS_117_INDEX_4;
    public static final int ATTRS_117_INDEX_5;
    public static final int ATTRS_117_INDEX_6;
    public static final int ATTRS_117_INDEX_7;
    public static final int ATTRS_117_INDEX_8;
    public static final int ATTRS_117_INDEX_9;
    public static final int ATTRS_117_INDEX_10;
    public static final int ATTRS_117_INDEX_11;
    public static final int ATTRS_117_INDEX_12;
    public static final int ATTRS_117_INDEX_13;
    public static final int ATTRS_117_INDEX_14;
    public static final int ATTRS_117_INDEX_15;
    public static final int ATTRS_117_INDEX_16;
    public static final int ATTRS_117_INDEX_17;
    public static final int ATTRS_117_INDEX_18;
    public static final int ATTRS_117_INDEX_19;
    public static final int ATTRS_117_INDEX_20;
    public static final int ATTRS_117_INDEX_21;
    public static final int ATTRS_117_INDEX_22;
    public static final int ATTRS_117_INDEX_23;
    public static final int ATTRS_117_INDEX_24;
    public static final int ATTRS_117_INDEX_25;
    public static final int[] ATTRS_118;
    public static final int ATTRS_118_INDEX_0;
    public static final int ATTRS_118_INDEX_1;
    public static final int ATTRS_118_INDEX_2;
    public static final int ATTRS_118_INDEX_3;
    public static final int ATTRS_118_INDEX_4;
    public static final int ATTRS_118_INDEX_5;
    public static final int ATTRS_118_INDEX_6;
    public static final int ATTRS_118_INDEX_7;
    public static final int ATTRS_118_INDEX_8;
    public static final int ATTRS_118_INDEX_9;
    public static final int ATTRS_118_INDEX_10;
    public static final int ATTRS_118_INDEX_12;
    public static final int ATTRS_118_INDEX_14;
    public static final int[] ATTRS_119;
    public static final int ATTRS_119_INDEX_0;
    public static final int[] ATTRS_120;
    public static final int ATTRS_120_INDEX_0;
    public static final int ATTRS_120_INDEX_1;
    public static final int ATTRS_120_INDEX_2;
    public static final int ATTRS_120_INDEX_3;
    public static final int ATTRS_120_INDEX_4;
    public static final int ATTRS_120_INDEX_5;
    public static final int ATTRS_120_INDEX_6;
    public static final int ATTRS_120_INDEX_7;
    public static final int ATTRS_120_INDEX_8;
    public static final int ATTRS_120_INDEX_9;
    public static final int ATTRS_120_INDEX_10;
    public static final int ATTRS_120_INDEX_11;
    public static final int ATTRS_120_INDEX_12;
    public static final int ATTRS_120_INDEX_13;
    public static final int ATTRS_120_INDEX_14;
    public static final int ATTRS_120_INDEX_15;
    public static final int ATTRS_120_INDEX_16;
    public static final int ATTRS_120_INDEX_17;
    public static final int ATTRS_120_INDEX_18;
    public static final int ATTRS_120_INDEX_19;
    public static final int ATTRS_120_INDEX_20;
    public static final int ATTRS_120_INDEX_21;
    public static final int ATTRS_120_INDEX_22;
    public static final int ATTRS_120_INDEX_23;
    public static final int ATTRS_120_INDEX_24;
    public static final int ATTRS_120_INDEX_25;
    public static final int ATTRS_120_INDEX_26;
    public static final int ATTRS_120_INDEX_27;
    public static final int ATTRS_120_INDEX_28;
    public static final int ATTRS_120_INDEX_29;
    public static final int ATTRS_120_INDEX_30;
    public static final int ATTRS_120_INDEX_31;
    public static final int ATTRS_120_INDEX_32;
    public static final int ATTRS_120_INDEX_33;
    public static final int ATTRS_120_INDEX_34;
    public static final int ATTRS_120_INDEX_35;
    public static final int ATTRS_120_INDEX_36;
    public static final int ATTRS_120_INDEX_37;
    public static final int ATTRS_120_INDEX_38;
    public static final int ATTRS_120_INDEX_39;
    public static final int ATTRS_120_INDEX_40;
    public static final int ATTRS_120_INDEX_41;
    public static final int ATTRS_120_INDEX_42;
    public static final int ATTRS_120_INDEX_43;
    public static final int ATTRS_120_INDEX_44;
    public static final int ATTRS_120_INDEX_45;
    public static final int ATTRS_120_INDEX_46;
    public static final int ATTRS_120_INDEX_47;
    public static final int ATTRS_120_INDEX_48;
    public static final int ATTRS_120_INDEX_49;
    public static final int ATTRS_120_INDEX_50;
    public static final int ATTRS_120_INDEX_51;
    public static final int ATTRS_120_INDEX_52;
    public static final int ATTRS_120_INDEX_53;
    public static final int ATTRS_120_INDEX_54;
    public static final int ATTRS_120_INDEX_57;
    public static final int ATTRS_120_INDEX_58;
    public static final int ATTRS_120_INDEX_59;
    public static final int ATTRS_120_INDEX_60;
    public static final int ATTRS_120_INDEX_61;
    public static final int ATTRS_120_INDEX_62;
    public static final int ATTRS_120_INDEX_63;
    public static final int ATTRS_120_INDEX_64;
    public static final int[] ATTRS_121;
    public static final int ATTRS_121_INDEX_0;
    public static final int ATTRS_121_INDEX_1;
    public static final int ATTRS_121_INDEX_2;
    public static final int[] ATTRS_122;
    public static final int[] ATTRS_123;
    public static final int[] ATTRS_124;
    public static final int[] ATTRS_125;
    public static final int[] ATTRS_126;
    public static final int[] ATTRS_127;
    public static final int[] ATTRS_128;
    public static final int[] ATTRS_129;
    /**
     * This is the last field declared. All fields are built in the same static block, so reading
     * any one of them initializes the class and creates every array, not just the one asked for.
     */
    public static final int[] ATTRS_130;

    static {
        // The static block runs once, top to bottom, when the class is first initialized. No
        // assignment reads another field, so reordering these statements would not change any
        // value. ATTRS_1 holds twenty-nine ids in ascending order. Counting from 0 across the
        // rows, 2130969073 sits at position 17.
        ATTRS_1 = new int[]{2130968647, 2130968654, 2130968655, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
                2130968851, 2130968892, 2130968916, 2130968917, 2130968955, 2130969051, 2130969059, 2130969069,
                2130969070, 2130969073, 2130969098, 2130969130, 2130969273, 2130969364, 2130969416, 2130969423,
                2130969424, 2130969736, 2130969740, 2130969848, 2130969860};
        // This is a one-id set. The same id also opens ATTRS_40 and ATTRS_62, but those are
        // separate array objects, so only the value is shared and a write into one array is not
        // seen in the others.
        ATTRS_2 = new int[]{16842931};
        // The id here is also slot 0 of ATTRS_25, where that slot has no constant, so code using
        // either array reads position 0.
        ATTRS_3 = new int[]{16843071};
        // This is an empty array rather than null. Its length is 0, any loop over its positions
        // runs zero times, and indexing it at 0 throws ArrayIndexOutOfBoundsException.
        ATTRS_4 = new int[0];
        // Positions are not shared across sets even where ids are. 2130969051 sits at slot 3 here
        // but at slot 13 in ATTRS_1, so an index must always be taken for the array actually
        // passed.
        ATTRS_5 = new int[]{2130968647, 2130968654, 2130968792, 2130969051, 2130969740, 2130969860};
        ATTRS_6 = new int[]{2130968979, 2130969104};
        // Eight ids: one smaller id followed by seven larger ones in ascending order. With no
        // constants, its positions run 0 to 7 in the written order.
        ATTRS_7 = new int[]{16842994, 2130968707, 2130968708, 2130969261, 2130969262, 2130969360, 2130969533, 2130969545};
        // ATTRS_8 holds the same six ids in the same order as ATTRS_111, but they are two distinct
        // objects. A position read from one is right for the other only while the two stay equal.
        ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // 16843161 is slot 1 here, slot 0 of ATTRS_10 and the only id of ATTRS_112. The same
        // attribute therefore needs position 1, 0 or 0 depending on which array was passed.
        ATTRS_9 = new int[]{16842960, 16843161};
        ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        // Eight ids: three smaller ones at slots 0 to 2, then five larger ones. Every slot is
        // named, and ATTRS_11_INDEX_7 is the last valid one. Inserting an id before the end would
        // shift all later constants out of step with the array.
        ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130968955, 2130968980, 2130969249, 2130969250, 2130969730};
        // ATTRS_11_INDEX_0 selects 16842964, and ATTRS_11_INDEX_3 selects 2130968955, the fourth
        // id of the array.
        ATTRS_11_INDEX_0 = 0;
        ATTRS_11_INDEX_1 = 1;
        ATTRS_11_INDEX_2 = 2;
        ATTRS_11_INDEX_3 = 3;
        ATTRS_11_INDEX_4 = 4;
        ATTRS_11_INDEX_5 = 5;
        ATTRS_11_INDEX_6 = 6;
        ATTRS_11_INDEX_7 = 7;
        // The four ids skip 2130969725. Slot 2 therefore holds 2130969726 rather than the value
        // just after 2130969724, and slot 3 holds 2130969727.
        ATTRS_12 = new int[]{2130969723, 2130969724, 2130969726, 2130969727};
        ATTRS_13 = new int[]{2130969244, 2130969245};
        ATTRS_13_INDEX_0 = 0;
        ATTRS_13_INDEX_1 = 1;
        // ATTRS_14 and ATTRS_15 have the same shape, one smaller id followed by three larger ones,
        // but they share no id. A position in one says nothing about the other.
        ATTRS_14 = new int[]{16843033, 2130969714, 2130969846, 2130969847};
        ATTRS_15 = new int[]{16843074, 2130969841, 2130969842, 2130969843};
        // Seven ids, all from the smaller group. The only one it shares with ATTRS_17 is its
        // first, 16842804.
        ATTRS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Twenty-one ids. ATTRS_118 ends with 2130969029, 2130969038, 2130969782 and 2130969816 at
        // slots 12 to 15. Here the same ids sit at slots 15, 16, 19 and 20, so the two arrays
        // never share positions for them.
        ATTRS_17 = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968931, 2130968932,
                2130968935, 2130968938, 2130968941, 2130968942, 2130968944, 2130968946, 2130969005, 2130969029,
                2130969038, 2130969161, 2130969253, 2130969782, 2130969816};
        // A long list with no constants, written in ascending order across all rows. Finding a
        // fixed slot means counting every row, and inserting a single id anywhere shifts all later
        // positions by one.
        ATTRS_18 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968614, 2130968617, 2130968618, 2130968619, 2130968620, 2130968639,
                2130968682, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968711, 2130968712,
                2130968741, 2130968750, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805,
                2130968806, 2130968813, 2130968814, 2130968821, 2130968861, 2130968908, 2130968909, 2130968910,
                2130968921, 2130968923, 2130968949, 2130968950, 2130968952, 2130968953, 2130968954, 2130969069,
                2130969090, 2130969257, 2130969258, 2130969259, 2130969260, 2130969263, 2130969264, 2130969265,
                2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969389, 2130969390,
                2130969391, 2130969415, 2130969417, 2130969431, 2130969433, 2130969434, 2130969435, 2130969490,
                2130969491, 2130969492, 2130969493, 2130969693, 2130969694, 2130969748, 2130969793, 2130969795,
                2130969796, 2130969797, 2130969799, 2130969800, 2130969801, 2130969802, 2130969810, 2130969811,
                2130969862, 2130969863, 2130969864, 2130969865, 2130969909, 2130969924, 2130969925, 2130969926,
                2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933};
        // Seven ids, each named by a constant below, so ATTRS_19_INDEX_6 picks the last one,
        // 2130969908.
        ATTRS_19 = new int[]{2130968648, 2130968658, 2130968660, 2130969071, 2130969308, 2130969370, 2130969908};
        ATTRS_19_INDEX_0 = 0;
        ATTRS_19_INDEX_1 = 1;
        ATTRS_19_INDEX_2 = 2;
        ATTRS_19_INDEX_3 = 3;
        ATTRS_19_INDEX_4 = 4;
        ATTRS_19_INDEX_5 = 5;
        ATTRS_19_INDEX_6 = 6;
        // Nine ids with no constants: 16843065 is at slot 0 and 2130969878 at slot 8.
        ATTRS_20 = new int[]{16843065, 2130969056, 2130969099, 2130969321, 2130969523, 2130969525, 2130969873, 2130969876,
                2130969878};
        // Eleven ids. Its last three, 2130969382, 2130969384 and 2130969385, are also the first
        // three of ATTRS_54, at slots 8 to 10 here against 0 to 2 there.
        ATTRS_21 = new int[]{2130968656, 2130968955, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130969060,
                2130969382, 2130969384, 2130969385};
        ATTRS_22 = new int[]{2130969125};
        // Eighteen ids. Slots 12 to 15 repeat the four ids of ATTRS_54 in the same order. Slots 16
        // and 17 hold 2130969497 and 2130969500, a pair that recurs near the end of several arrays
        // here.
        ATTRS_23 = new int[]{16843039, 16843840, 2130968656, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673,
                2130968675, 2130968676, 2130968677, 2130969045, 2130969382, 2130969384, 2130969385, 2130969388,
                2130969497, 2130969500};
        // Constants 0 to 16 each equal their suffix. No constant exists for slot 17, so the
        // array's last id, 2130969500, can only be reached by a literal 17 or by length minus one.
        ATTRS_23_INDEX_0 = 0;
        ATTRS_23_INDEX_1 = 1;
        ATTRS_23_INDEX_2 = 2;
        ATTRS_23_INDEX_3 = 3;
        ATTRS_23_INDEX_4 = 4;
        ATTRS_23_INDEX_5 = 5;
        ATTRS_23_INDEX_6 = 6;
        ATTRS_23_INDEX_7 = 7;
        ATTRS_23_INDEX_8 = 8;
        ATTRS_23_INDEX_9 = 9;
        ATTRS_23_INDEX_10 = 10;
        ATTRS_23_INDEX_11 = 11;
        ATTRS_23_INDEX_12 = 12;
        ATTRS_23_INDEX_13 = 13;
        ATTRS_23_INDEX_14 = 14;
        ATTRS_23_INDEX_15 = 15;
        ATTRS_23_INDEX_16 = 16;
        ATTRS_24 = new int[]{2130968623};
        // Thirteen ids, with slot 3 holding 2130968723. The last five, 2130968852, 2130968853,
        // 2130968855, 2130968856 and 2130968858, all appear among the first seven ids of
        // ATTRS_105. That array also holds 2130968854 and 2130968857, which are absent here.
        ATTRS_25 = new int[]{16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728,
                2130968852, 2130968853, 2130968855, 2130968856, 2130968858};
        // No constant names slots 0 to 2 or 4 to 12 of ATTRS_25, so any read of those slots uses a
        // literal position.
        ATTRS_25_INDEX_3 = 3;
        // Forty-two ids: seven smaller ones at slots 0 to 6, then thirty-five larger ones.
        // ATTRS_26_INDEX_7 is therefore the first slot holding a larger id, 2130968744. Slot 37
        // holds 2130969497 and slot 38 holds 2130969500.
        ATTRS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968744, 2130968745,
                2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757,
                2130968758, 2130968759, 2130968760, 2130968761, 2130968766, 2130968767, 2130968768, 2130968770,
                2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968967,
                2130969058, 2130969075, 2130969081, 2130969450, 2130969497, 2130969500, 2130969530, 2130969812,
                2130969822};
        // Constants 0 through 37 and 39 through 41 match their suffixes. Only slot 38, which holds
        // 2130969500, has no name.
        ATTRS_26_INDEX_0 = 0;
        ATTRS_26_INDEX_1 = 1;
        ATTRS_26_INDEX_2 = 2;
        ATTRS_26_INDEX_3 = 3;
        ATTRS_26_INDEX_4 = 4;
        ATTRS_26_INDEX_5 = 5;
        ATTRS_26_INDEX_6 = 6;
        ATTRS_26_INDEX_7 = 7;
        ATTRS_26_INDEX_8 = 8;
        ATTRS_26_INDEX_9 = 9;
        ATTRS_26_INDEX_10 = 10;
        ATTRS_26_INDEX_11 = 11;
        ATTRS_26_INDEX_12 = 12;
        ATTRS_26_INDEX_13 = 13;
        ATTRS_26_INDEX_14 = 14;
        ATTRS_26_INDEX_15 = 15;
        ATTRS_26_INDEX_16 = 16;
        ATTRS_26_INDEX_17 = 17;
        ATTRS_26_INDEX_18 = 18;
        ATTRS_26_INDEX_19 = 19;
        ATTRS_26_INDEX_20 = 20;
        ATTRS_26_INDEX_21 = 21;
        ATTRS_26_INDEX_22 = 22;
        ATTRS_26_INDEX_23 = 23;
        ATTRS_26_INDEX_24 = 24;
        ATTRS_26_INDEX_25 = 25;
        ATTRS_26_INDEX_26 = 26;
        ATTRS_26_INDEX_27 = 27;
        ATTRS_26_INDEX_28 = 28;
        ATTRS_26_INDEX_29 = 29;
        ATTRS_26_INDEX_30 = 30;
        ATTRS_26_INDEX_31 = 31;
        ATTRS_26_INDEX_32 = 32;
        ATTRS_26_INDEX_33 = 33;
        ATTRS_26_INDEX_34 = 34;
        ATTRS_26_INDEX_35 = 35;
        ATTRS_26_INDEX_36 = 36;
        ATTRS_26_INDEX_37 = 37;
        ATTRS_26_INDEX_39 = 39;
        ATTRS_26_INDEX_40 = 40;
        ATTRS_26_INDEX_41 = 41;
        // Seven ids, all named. ATTRS_69 holds 2130969494 and 2130969547 from this array's tail
        // but not 2130969546. So 2130969547 is slot 6 here and slot 2 there.
        ATTRS_27 = new int[]{2130968743, 2130968762, 2130968763, 2130968764, 2130969494, 2130969546, 2130969547};
        ATTRS_27_INDEX_0 = 0;
        ATTRS_27_INDEX_1 = 1;
        ATTRS_27_INDEX_2 = 2;
        ATTRS_27_INDEX_3 = 3;
        ATTRS_27_INDEX_4 = 4;
        ATTRS_27_INDEX_5 = 5;
        ATTRS_27_INDEX_6 = 6;
        // Three ids, 2130969100, 2130969102 and 2130969103, with no constants. 2130969101 is not
        // included here, though it appears in ATTRS_63.
        ATTRS_28 = new int[]{2130969100, 2130969102, 2130969103};
        ATTRS_29 = new int[]{2130968781, 2130968784};
        ATTRS_29_INDEX_0 = 0;
        ATTRS_29_INDEX_1 = 1;
        // Three ids. The middle one, 2130969300, is also the only id of ATTRS_97. It is read
        // through ATTRS_30_INDEX_1 = 1 with this array and through ATTRS_97_INDEX_0 = 0 with that
        // one.
        ATTRS_30 = new int[]{2130968782, 2130969300, 2130969495};
        ATTRS_30_INDEX_0 = 0;
        ATTRS_30_INDEX_1 = 1;
        ATTRS_30_INDEX_2 = 2;
        // Twenty ids, named 0 to 19 with no gaps. 2130969848 sits at slot 16 here and at slot 27
        // of ATTRS_1.
        ATTRS_31 = new int[]{2130968796, 2130968797, 2130968859, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
                2130968987, 2130968988, 2130968991, 2130969040, 2130969313, 2130969462, 2130969464, 2130969731,
                2130969848, 2130969850, 2130969851, 2130969861};
        ATTRS_31_INDEX_0 = 0;
        ATTRS_31_INDEX_1 = 1;
        ATTRS_31_INDEX_2 = 2;
        ATTRS_31_INDEX_3 = 3;
        ATTRS_31_INDEX_4 = 4;
        ATTRS_31_INDEX_5 = 5;
        ATTRS_31_INDEX_6 = 6;
        ATTRS_31_INDEX_7 = 7;
        ATTRS_31_INDEX_8 = 8;
        ATTRS_31_INDEX_9 = 9;
        ATTRS_31_INDEX_10 = 10;
        ATTRS_31_INDEX_11 = 11;
        ATTRS_31_INDEX_12 = 12;
        ATTRS_31_INDEX_13 = 13;
        ATTRS_31_INDEX_14 = 14;
        ATTRS_31_INDEX_15 = 15;
        ATTRS_31_INDEX_16 = 16;
        ATTRS_31_INDEX_17 = 17;
        ATTRS_31_INDEX_18 = 18;
        ATTRS_31_INDEX_19 = 19;
        ATTRS_32 = new int[]{2130969174, 2130969175};
        ATTRS_32_INDEX_0 = 0;
        ATTRS_32_INDEX_1 = 1;
        // Five ids with no constants. The first, 16843173, is also slot 0 of ATTRS_52. 16843551
        // recurs in ATTRS_35, ATTRS_38, ATTRS_55, ATTRS_56, ATTRS_58 and ATTRS_96.
        ATTRS_33 = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969153};
        // Four ids. 2130968713 at slot 2 is also slot 0 of both ATTRS_73 and ATTRS_74.
        ATTRS_34 = new int[]{16843015, 2130968705, 2130968713, 2130968714};
        // A long ascending list with no constants. From 2130969176 onward it shares a long run of
        // ids with ATTRS_36, ATTRS_38 and ATTRS_60, but the runs are not identical. A position
        // counted in one must be recounted for another.
        ATTRS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968629,
                2130968664, 2130968665, 2130968666, 2130968740, 2130968841, 2130968842, 2130968929, 2130969009,
                2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
                2130969018, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024, 2130969025, 2130969026,
                2130969027, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
                2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
                2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
                2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
                2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969223,
                2130969224, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
                2130969237, 2130969247, 2130969354, 2130969355, 2130969397, 2130969405, 2130969413, 2130969425,
                2130969426, 2130969427, 2130969881, 2130969883, 2130969885, 2130969915};
        // Compared with ATTRS_35, this array adds ids such as 16842965 to 16842969 and 2130969242,
        // and lacks others such as 2130968628. Equal ids can therefore fall at different positions
        // in the two.
        ATTRS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968664, 2130968665, 2130968666,
                2130968740, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968838, 2130968841,
                2130968842, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015,
                2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024,
                2130969025, 2130969026, 2130969027, 2130969167, 2130969176, 2130969177, 2130969178, 2130969179,
                2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
                2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
                2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969223, 2130969224, 2130969228, 2130969229, 2130969230, 2130969231,
                2130969232, 2130969233, 2130969234, 2130969237, 2130969242, 2130969247};
        ATTRS_37 = new int[]{2130968844, 2130969409};
        // Unlike ATTRS_35, this array includes 16843189 and 16843190 and leaves out 2130969194 and
        // 2130969217, so position counts drift between the two.
        ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968628, 2130968629, 2130968664, 2130968665, 2130968666, 2130968740, 2130968837, 2130968841,
                2130968842, 2130968907, 2130968929, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013,
                2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021,
                2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969176, 2130969177, 2130969178,
                2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
                2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969195,
                2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969218, 2130969219, 2130969220,
                2130969221, 2130969223, 2130969224, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
                2130969233, 2130969234, 2130969237, 2130969247, 2130969354, 2130969355, 2130969397, 2130969405,
                2130969413, 2130969427, 2130969883, 2130969885};
        ATTRS_39 = new int[]{2130969152, 2130969729};
        // Seven ids, led by 16842931, the sole id of ATTRS_2. The other six have no constants.
        ATTRS_40 = new int[]{16842931, 2130969171, 2130969172, 2130969173, 2130969222, 2130969235, 2130969236};
        // Eleven ids. 2130968892 is absent, so slots 7 to 9 hold 2130968893 to 2130968895 and slot
        // 10 holds 2130969319.
        ATTRS_41 = new int[]{2130968637, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968893,
                2130968894, 2130968895, 2130969319};
        ATTRS_42 = new int[]{2130968635, 2130968636, 2130968661, 2130968799, 2130968939, 2130969044, 2130969692, 2130969829};
        // Six ids. 2130968955 at slot 1 appears in many sets here, among them ATTRS_1, ATTRS_11,
        // ATTRS_21 and ATTRS_45, each time at its own position.
        ATTRS_43 = new int[]{2130968795, 2130968955, 2130968989, 2130969058, 2130969530, 2130969543};
        // Two ids, both named. The first, 2130968667, is the whole content of ATTRS_46.
        ATTRS_44 = new int[]{2130968667, 2130968668};
        ATTRS_44_INDEX_0 = 0;
        ATTRS_44_INDEX_1 = 1;
        // Seventeen ids with no constants, ending with 2130969497, 2130969500, 2130969530 and
        // 2130969901 at slots 13 to 16.
        ATTRS_45 = new int[]{16842766, 2130968656, 2130968657, 2130968681, 2130968955, 2130968967, 2130968997, 2130968998,
                2130969058, 2130969072, 2130969310, 2130969422, 2130969450, 2130969497, 2130969500, 2130969530,
                2130969901};
        ATTRS_46 = new int[]{2130968667};
        ATTRS_46_INDEX_0 = 0;
        ATTRS_47 = new int[]{2130969140, 2130969254};
        ATTRS_47_INDEX_0 = 0;
        ATTRS_47_INDEX_1 = 1;
        // Seven consecutive values, 2130969030 through 2130969036, so slot k holds 2130969030 plus
        // k; for example, slot 4 is 2130969034. This holds only while the run stays unbroken.
        ATTRS_48 = new int[]{2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036};
        // Ten ids: five smaller ones at slots 0 to 4 and five larger ones from slot 5. 2130969038
        // at slot 7 also appears in ATTRS_17 and ATTRS_118.
        ATTRS_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969028, 2130969037, 2130969038, 2130969039,
                2130969890};
        // Three ids, all named. The third, 2130969041, is the only larger one.
        ATTRS_50 = new int[]{16843017, 16843264, 2130969041};
        ATTRS_50_INDEX_0 = 0;
        ATTRS_50_INDEX_1 = 1;
        ATTRS_50_INDEX_2 = 2;
        // Twelve ids, all from the smaller group, with no constants. The last four, 16844048 to
        // 16844051, are consecutive.
        ATTRS_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        // Two ids. The second, 16844052, is the value just after the run that ends ATTRS_51.
        ATTRS_52 = new int[]{16843173, 16844052};
        // Fourteen ids with no constants. Slots 5 to 8 hold the consecutive run 2130969091 to
        // 2130969094.
        ATTRS_53 = new int[]{2130968626, 2130968678, 2130968698, 2130968860, 2130968881, 2130969091, 2130969092, 2130969093,
                2130969094, 2130969380, 2130969452, 2130969453, 2130969454, 2130969917};
        // Four ids with no constants. The same four fill slots 12 to 15 of ATTRS_23, so slot k
        // here corresponds to slot k plus 12 there.
        ATTRS_54 = new int[]{2130969382, 2130969384, 2130969385, 2130969388};
        // Nineteen ids. Slots 0 to 9 hold ten consecutive values, 16843551 to 16843560. These are
        // followed by 16843770, 16843840 and seven larger ids ending in 2130969881, 2130969883 and
        // 2130969885.
        ATTRS_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968885, 2130969043, 2130969354, 2130969356, 2130969881, 2130969883,
                2130969885};
        // ATTRS_56 and ATTRS_58 share their first sixteen ids in the same order and differ only in
        // the last five. Here those are 2130969919 to 2130969923, and in ATTRS_58 they are
        // 2130969918 to 2130969922. So slot 16 is 2130969919 here but 2130969918 there.
        ATTRS_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968885, 2130969043, 2130969354, 2130969356, 2130969883, 2130969885, 2130969919,
                2130969920, 2130969921, 2130969922, 2130969923};
        // Twelve ids with no constants. Slots 6 to 9 hold the consecutive run 2130969399 to
        // 2130969402.
        ATTRS_57 = new int[]{2130968885, 2130968929, 2130969043, 2130969150, 2130969356, 2130969397, 2130969399, 2130969400,
                2130969401, 2130969402, 2130969548, 2130969883};
        // Below slot 16, this array and ATTRS_56 can share hard-coded positions. From slot 16 on,
        // each tail id here is one less than the id at the same slot there.
        ATTRS_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968885, 2130969043, 2130969354, 2130969356, 2130969883, 2130969885, 2130969918,
                2130969919, 2130969920, 2130969921, 2130969922};
        ATTRS_59 = new int[]{2130969043, 2130969356, 2130969357, 2130969358, 2130969372, 2130969374, 2130969375, 2130969887,
                2130969888, 2130969889, 2130969911, 2130969912, 2130969913};
        // Ascending ids with no constants. Unlike ATTRS_35 and ATTRS_36, it leaves out 2130969210,
        // and it ends with 2130969309, 2130969315, 2130969320 and 2130969324.
        ATTRS_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968664, 2130968665, 2130968666, 2130968740, 2130968841, 2130968842, 2130969176, 2130969177,
                2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
                2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
                2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
                2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969219, 2130969220, 2130969221, 2130969223, 2130969224, 2130969228, 2130969229, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969247, 2130969309, 2130969315,
                2130969320, 2130969324};
        // Nine ids with no constants. Slot 1 holds 16842948, the sole id of ATTRS_129.
        ATTRS_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968917, 2130968922, 2130969316, 2130969529};
        // Four ids, all from the smaller group. 16842996 and 16842997 at slots 1 and 2 also appear
        // in ATTRS_35, ATTRS_36, ATTRS_38 and ATTRS_60.
        ATTRS_62 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_63 = new int[]{2130969097, 2130969101};
        ATTRS_64 = new int[]{16843436, 16843437};
        // Four consecutive values, 2130968649 to 2130968652, each one named, so ATTRS_65_INDEX_2
        // reads 2130968651.
        ATTRS_65 = new int[]{2130968649, 2130968650, 2130968651, 2130968652};
        ATTRS_65_INDEX_0 = 0;
        ATTRS_65_INDEX_1 = 1;
        ATTRS_65_INDEX_2 = 2;
        ATTRS_65_INDEX_3 = 3;
        // Five consecutive values, 2130969277 to 2130969281, with no constants. Slot k holds
        // 2130969277 plus k while the run stays unbroken.
        ATTRS_66 = new int[]{2130969277, 2130969278, 2130969279, 2130969280, 2130969281};
        // One id, named by ATTRS_67_INDEX_0. The same id is slot 2 of ATTRS_103, which has no
        // constants.
        ATTRS_67 = new int[]{16843296};
        ATTRS_67_INDEX_0 = 0;
        // Twenty-one ids. Slots 1 to 4 hold 16843191 to 16843194. Slots 17 and 18 hold 2130969497
        // and 2130969500, the only two slots without constants.
        ATTRS_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968869,
                2130968955, 2130969073, 2130969076, 2130969077, 2130969080, 2130969082, 2130969083, 2130969450,
                2130969497, 2130969500, 2130969732, 2130969733};
        ATTRS_68_INDEX_0 = 0;
        ATTRS_68_INDEX_1 = 1;
        ATTRS_68_INDEX_2 = 2;
        ATTRS_68_INDEX_3 = 3;
        ATTRS_68_INDEX_4 = 4;
        ATTRS_68_INDEX_5 = 5;
        ATTRS_68_INDEX_6 = 6;
        ATTRS_68_INDEX_7 = 7;
        ATTRS_68_INDEX_8 = 8;
        ATTRS_68_INDEX_9 = 9;
        ATTRS_68_INDEX_10 = 10;
        ATTRS_68_INDEX_11 = 11;
        ATTRS_68_INDEX_12 = 12;
        ATTRS_68_INDEX_13 = 13;
        ATTRS_68_INDEX_14 = 14;
        ATTRS_68_INDEX_15 = 15;
        ATTRS_68_INDEX_16 = 16;
        // After ATTRS_68_INDEX_16 the next assignment is for slot 19, matching the gap in the
        // field list. Slots 19 and 20 hold 2130969732 and 2130969733.
        ATTRS_68_INDEX_19 = 19;
        ATTRS_68_INDEX_20 = 20;
        ATTRS_69 = new int[]{2130968742, 2130969494, 2130969547};
        ATTRS_69_INDEX_0 = 0;
        ATTRS_69_INDEX_1 = 1;
        ATTRS_69_INDEX_2 = 2;
        // Ten ids. Slot 0 holds 16843277 and slot 5 holds 2130969369, and these are the two
        // unnamed slots. Slots 1 to 4 hold the consecutive run 2130968896 to 2130968899.
        ATTRS_70 = new int[]{16843277, 2130968896, 2130968897, 2130968898, 2130968899, 2130969369, 2130969432, 2130969934,
                2130969935, 2130969936};
        // The first constant for ATTRS_70 is 1, not 0, and the numbering jumps from 4 to 6, in
        // step with the unnamed slots.
        ATTRS_70_INDEX_1 = 1;
        ATTRS_70_INDEX_2 = 2;
        ATTRS_70_INDEX_3 = 3;
        ATTRS_70_INDEX_4 = 4;
        ATTRS_70_INDEX_6 = 6;
        ATTRS_70_INDEX_7 = 7;
        ATTRS_70_INDEX_8 = 8;
        ATTRS_70_INDEX_9 = 9;
        // Ten ids, all named. Its first four match slots 1 to 4 of ATTRS_68, so ATTRS_71_INDEX_0
        // reads the same id, 16843191, that ATTRS_68_INDEX_1 reads there.
        ATTRS_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969122, 2130969133, 2130969134, 2130969141,
                2130969142, 2130969146};
        ATTRS_71_INDEX_0 = 0;
        ATTRS_71_INDEX_1 = 1;
        ATTRS_71_INDEX_2 = 2;
        ATTRS_71_INDEX_3 = 3;
        ATTRS_71_INDEX_4 = 4;
        ATTRS_71_INDEX_5 = 5;
        ATTRS_71_INDEX_6 = 6;
        ATTRS_71_INDEX_7 = 7;
        ATTRS_71_INDEX_8 = 8;
        ATTRS_71_INDEX_9 = 9;
        // Twelve ids. Slots 7, 8 and 9 hold 2130969497, 2130969500 and 2130969725 and have no
        // constants. Slots 10 and 11 hold 2130969732 and 2130969733.
        ATTRS_72 = new int[]{16843237, 2130968725, 2130968744, 2130968746, 2130968747, 2130968748, 2130969450, 2130969497,
                2130969500, 2130969725, 2130969732, 2130969733};
        ATTRS_72_INDEX_0 = 0;
        ATTRS_72_INDEX_1 = 1;
        ATTRS_72_INDEX_2 = 2;
        ATTRS_72_INDEX_3 = 3;
        ATTRS_72_INDEX_4 = 4;
        ATTRS_72_INDEX_5 = 5;
        ATTRS_72_INDEX_6 = 6;
        // The numbering resumes at 10, in step with the array, not at 7. Renumbering these
        // constants to close the gap would point them at the wrong ids.
        ATTRS_72_INDEX_10 = 10;
        ATTRS_72_INDEX_11 = 11;
        // ATTRS_73 and ATTRS_74 are built from the same two ids in the same order, with constants
        // of equal value, yet they are two distinct arrays. The second id, 2130969902, is also the
        // whole content of ATTRS_115.
        ATTRS_73 = new int[]{2130968713, 2130969902};
        ATTRS_73_INDEX_0 = 0;
        ATTRS_73_INDEX_1 = 1;
        // The contents match ATTRS_73, so ATTRS_74_INDEX_1 and ATTRS_73_INDEX_1 both select
        // 2130969902, but only while the two arrays stay equal.
        ATTRS_74 = new int[]{2130968713, 2130969902};
        ATTRS_74_INDEX_0 = 0;
        ATTRS_74_INDEX_1 = 1;
        // Just the pair 2130969497 and 2130969500, both named. The same pair sits unnamed inside
        // ATTRS_68, ATTRS_72, ATTRS_105 and ATTRS_120, at slots 17–18, 7–8, 7–8 and 55–56.
        ATTRS_75 = new int[]{2130969497, 2130969500};
        ATTRS_75_INDEX_0 = 0;
        ATTRS_75_INDEX_1 = 1;
        // ATTRS_76 and ATTRS_77 differ only at slot 0, which holds 16843958 here and 16842804
        // there. Slots 1 and 2 hold 16844159 and 2130969253 in both.
        ATTRS_76 = new int[]{16843958, 16844159, 2130969253};
        ATTRS_76_INDEX_0 = 0;
        ATTRS_76_INDEX_1 = 1;
        ATTRS_76_INDEX_2 = 2;
        ATTRS_77 = new int[]{16842804, 16844159, 2130969253};
        ATTRS_77_INDEX_0 = 0;
        ATTRS_77_INDEX_1 = 1;
        ATTRS_77_INDEX_2 = 2;
        ATTRS_78 = new int[]{2130968783, 2130969151};
        ATTRS_78_INDEX_0 = 0;
        ATTRS_78_INDEX_1 = 1;
        ATTRS_79 = new int[]{2130969363, 2130969737, 2130969849};
        ATTRS_79_INDEX_0 = 0;
        ATTRS_79_INDEX_1 = 1;
        ATTRS_79_INDEX_2 = 2;
        // Six ids from the smaller group, with no constants. Five of them also appear in ATTRS_81,
        // but at other positions, since that array begins with 16842754.
        ATTRS_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Twenty-three ids with no constants. 16843237 sits at slot 11 here, and it is also slot 5
        // of ATTRS_68, slot 6 of ATTRS_26 and slot 0 of ATTRS_72.
        ATTRS_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968625, 2130968845,
                2130969082, 2130969083, 2130969371, 2130969524, 2130969867};
        ATTRS_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969421, 2130969734};
        // Six consecutive values starting at 2130969325, so slot 5 is 2130969330.
        ATTRS_83 = new int[]{2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330};
        ATTRS_84 = new int[]{2130968628, 2130968629, 2130968929, 2130969353, 2130969355, 2130969397, 2130969425, 2130969426,
                2130969427, 2130969883};
        ATTRS_85 = new int[]{2130969373, 2130969376};
        ATTRS_86 = new int[]{2130968633, 2130968882, 2130969167, 2130969331, 2130969354, 2130969531};
        ATTRS_87 = new int[]{2130968900, 2130969168};
        ATTRS_88 = new int[]{2130969778, 2130969779, 2130969780};
        // Eleven ids. 2130969146 at slot 8 is also the named slot 9 of ATTRS_71 and slot 19 of
        // ATTRS_91.
        ATTRS_89 = new int[]{2130968656, 2130968955, 2130969120, 2130969127, 2130969128, 2130969132, 2130969144, 2130969145,
                2130969146, 2130969160, 2130969317};
        ATTRS_90 = new int[]{2130969050, 2130969318};
        // Twenty-three ids with no constants, ending with 2130969317, 2130969497 and 2130969500 at
        // slots 20 to 22.
        ATTRS_91 = new int[]{16842964, 16842973, 16843039, 2130968955, 2130969050, 2130969120, 2130969124, 2130969126,
                2130969127, 2130969128, 2130969129, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
                2130969138, 2130969139, 2130969143, 2130969146, 2130969317, 2130969497, 2130969500};
        ATTRS_92 = new int[]{2130968780, 2130969777};
        // Nineteen ids with no constants. Slots 11 to 15 hold the consecutive run 2130969696 to
        // 2130969700.
        ATTRS_93 = new int[]{2130968638, 2130968926, 2130968927, 2130968928, 2130969251, 2130969305, 2130969314, 2130969359,
                2130969367, 2130969378, 2130969451, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700,
                2130969868, 2130969869, 2130969870};
        ATTRS_94 = new int[]{16843126, 16843465, 2130969379};
        ATTRS_95 = new int[]{2130969722};
        ATTRS_96 = new int[]{16842972, 16843551, 2130969210, 2130969354, 2130969915};
        ATTRS_97 = new int[]{2130969300};
        ATTRS_97_INDEX_0 = 0;
        ATTRS_98 = new int[]{2130969322, 2130969907};
        ATTRS_99 = new int[]{2130969381, 2130969387};
        // Twelve ids. Three smaller ones come first, then slots 3 to 7 hold the consecutive run
        // 2130968999 to 2130969003.
        ATTRS_100 = new int[]{16842948, 16842987, 16842993, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
                2130969169, 2130969447, 2130969683, 2130969715};
        ATTRS_101 = new int[]{2130969110};
        // One id, named by ATTRS_102_INDEX_0. ATTRS_23 holds both 2130968673 and 2130968675 but
        // not this id, 2130968674, which lies between them.
        ATTRS_102 = new int[]{2130968674};
        ATTRS_102_INDEX_0 = 0;
        ATTRS_103 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968785, 2130968836, 2130968902, 2130969046,
                2130969084, 2130969166, 2130969428, 2130969429, 2130969488, 2130969489, 2130969735, 2130969744,
                2130969916};
        // Ten ids, all named. Slots 0 to 4 hold 2130968864 to 2130968868 and slots 5 to 9 hold
        // 2130968870 to 2130968874. From slot 5 on, the value is therefore 2130968865 plus the
        // slot, not 2130968864 plus it.
        ATTRS_104 = new int[]{2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872,
                2130968873, 2130968874};
        ATTRS_104_INDEX_0 = 0;
        ATTRS_104_INDEX_1 = 1;
        ATTRS_104_INDEX_2 = 2;
        ATTRS_104_INDEX_3 = 3;
        ATTRS_104_INDEX_4 = 4;
        ATTRS_104_INDEX_5 = 5;
        ATTRS_104_INDEX_6 = 6;
        ATTRS_104_INDEX_7 = 7;
        ATTRS_104_INDEX_8 = 8;
        ATTRS_104_INDEX_9 = 9;
        // Eleven ids. Slots 0 to 6 hold 2130968852 to 2130968858 in an unbroken run. Slots 7 and 8
        // hold 2130969497 and 2130969500 with no constant, and 2130969732 and 2130969733 follow at
        // slots 9 and 10.
        ATTRS_105 = new int[]{2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130969497,
                2130969500, 2130969732, 2130969733};
        ATTRS_105_INDEX_0 = 0;
        ATTRS_105_INDEX_1 = 1;
        ATTRS_105_INDEX_2 = 2;
        ATTRS_105_INDEX_3 = 3;
        ATTRS_105_INDEX_4 = 4;
        ATTRS_105_INDEX_5 = 5;
        ATTRS_105_INDEX_6 = 6;
        ATTRS_105_INDEX_9 = 9;
        ATTRS_105_INDEX_10 = 10;
        // Twenty-two ids with no constants. Slots 9 to 13 hold 2130969830 to 2130969834, and slots
        // 14 to 16 hold 2130969838 to 2130969840.
        ATTRS_106 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969047, 2130969048, 2130969154, 2130969155,
                2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969838, 2130969839, 2130969840,
                2130969844, 2130969873, 2130969874, 2130969875, 2130969877};
        ATTRS_107 = new int[]{2130969553, 2130969554, 2130969555};
        // Eight ids, all named. 16843039 is slot 0 here and in ATTRS_23, but slot 4 of ATTRS_26
        // and slot 2 of ATTRS_120. ATTRS_108_INDEX_0 and ATTRS_26_INDEX_4 thus name the same id at
        // different positions.
        ATTRS_108 = new int[]{16843039, 2130968612, 2130968630, 2130968653, 2130968656, 2130968657, 2130968955, 2130969306};
        ATTRS_108_INDEX_0 = 0;
        ATTRS_108_INDEX_1 = 1;
        ATTRS_108_INDEX_2 = 2;
        ATTRS_108_INDEX_3 = 3;
        ATTRS_108_INDEX_4 = 4;
        ATTRS_108_INDEX_5 = 5;
        ATTRS_108_INDEX_6 = 6;
        ATTRS_108_INDEX_7 = 7;
        ATTRS_109 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969416};
        // Two ids. 2130968843 at slot 1 is also slot 0 of ATTRS_126.
        ATTRS_110 = new int[]{16842960, 2130968843};
        ATTRS_111 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_112 = new int[]{16843161};
        ATTRS_113 = new int[]{2130968903};
        ATTRS_114 = new int[]{16843044, 16843045, 16843074, 2130969532, 2130969695, 2130969746, 2130969747, 2130969749,
                2130969835, 2130969836, 2130969837, 2130969872, 2130969879, 2130969880};
        ATTRS_115 = new int[]{2130969902};
        // Three ids from the smaller group, all named. 16842754 at slot 0 also opens ATTRS_81, and
        // 16843087 at slot 2 is slot 5 of ATTRS_26.
        ATTRS_116 = new int[]{16842754, 16842994, 16843087};
        ATTRS_116_INDEX_0 = 0;
        ATTRS_116_INDEX_1 = 1;
        ATTRS_116_INDEX_2 = 2;
        // Twenty-six ids, each named from 0 to 25. Values run from 2130969750 to 2130969772 at
        // slots 0 to 22, then 2130969774 to 2130969776 at slots 23 to 25. Because 2130969773 is
        // absent, the rule of value minus 2130969750 breaks from slot 23 on.
        ATTRS_117 = new int[]{2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757,
                2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765,
                2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969774,
                2130969775, 2130969776};
        ATTRS_117_INDEX_0 = 0;
        ATTRS_117_INDEX_1 = 1;
        ATTRS_117_INDEX_2 = 2;
        ATTRS_117_INDEX_3 = 3;
        ATTRS_117_INDEX_4 = 4;
        ATTRS_117_INDEX_5 = 5;
        ATTRS_117_INDEX_6 = 6;
        ATTRS_117_INDEX_7 = 7;
        ATTRS_117_INDEX_8 = 8;
        ATTRS_117_INDEX_9 = 9;
        ATTRS_117_INDEX_10 = 10;
        ATTRS_117_INDEX_11 = 11;
        ATTRS_117_INDEX_12 = 12;
        ATTRS_117_INDEX_13 = 13;
        ATTRS_117_INDEX_14 = 14;
        ATTRS_117_INDEX_15 = 15;
        ATTRS_117_INDEX_16 = 16;
        ATTRS_117_INDEX_17 = 17;
        ATTRS_117_INDEX_18 = 18;
        ATTRS_117_INDEX_19 = 19;
        ATTRS_117_INDEX_20 = 20;
        ATTRS_117_INDEX_21 = 21;
        ATTRS_117_INDEX_22 = 22;
        ATTRS_117_INDEX_23 = 23;
        ATTRS_117_INDEX_24 = 24;
        ATTRS_117_INDEX_25 = 25;
        // Sixteen ids. Twelve from the smaller group fill slots 0 to 11, then 2130969029,
        // 2130969038, 2130969782 and 2130969816 fill slots 12 to 15. Slots 11, 13 and 15 have no
        // constant.
        ATTRS_118 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969029, 2130969038, 2130969782, 2130969816};
        ATTRS_118_INDEX_0 = 0;
        ATTRS_118_INDEX_1 = 1;
        ATTRS_118_INDEX_2 = 2;
        ATTRS_118_INDEX_3 = 3;
        ATTRS_118_INDEX_4 = 4;
        ATTRS_118_INDEX_5 = 5;
        ATTRS_118_INDEX_6 = 6;
        ATTRS_118_INDEX_7 = 7;
        ATTRS_118_INDEX_8 = 8;
        ATTRS_118_INDEX_9 = 9;
        ATTRS_118_INDEX_10 = 10;
        ATTRS_118_INDEX_12 = 12;
        ATTRS_118_INDEX_14 = 14;
        ATTRS_119 = new int[]{2130969814};
        ATTRS_119_INDEX_0 = 0;
        // Sixty-five ids. Five from the smaller group fill slots 0 to 4, so ATTRS_120_INDEX_5 is
        // the first slot holding a larger id, 2130968687. Slots 55 and 56 hold 2130969497 and
        // 2130969500 and are the only unnamed ones. Slot 64, the last, holds 2130969743.
        ATTRS_120 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968875,
                2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968959, 2130968960, 2130968961,
                2130968962, 2130968963, 2130968964, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
                2130968975, 2130968976, 2130968981, 2130969052, 2130969053, 2130969054, 2130969055, 2130969064,
                2130969065, 2130969067, 2130969068, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
                2130969406, 2130969407, 2130969408, 2130969418, 2130969419, 2130969420, 2130969497, 2130969500,
                2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969741, 2130969742, 2130969743};
        ATTRS_120_INDEX_0 = 0;
        ATTRS_120_INDEX_1 = 1;
        ATTRS_120_INDEX_2 = 2;
        ATTRS_120_INDEX_3 = 3;
        ATTRS_120_INDEX_4 = 4;
        ATTRS_120_INDEX_5 = 5;
        ATTRS_120_INDEX_6 = 6;
        ATTRS_120_INDEX_7 = 7;
        ATTRS_120_INDEX_8 = 8;
        ATTRS_120_INDEX_9 = 9;
        ATTRS_120_INDEX_10 = 10;
        ATTRS_120_INDEX_11 = 11;
        ATTRS_120_INDEX_12 = 12;
        ATTRS_120_INDEX_13 = 13;
        ATTRS_120_INDEX_14 = 14;
        ATTRS_120_INDEX_15 = 15;
        ATTRS_120_INDEX_16 = 16;
        ATTRS_120_INDEX_17 = 17;
        ATTRS_120_INDEX_18 = 18;
        ATTRS_120_INDEX_19 = 19;
        ATTRS_120_INDEX_20 = 20;
        ATTRS_120_INDEX_21 = 21;
        ATTRS_120_INDEX_22 = 22;
        ATTRS_120_INDEX_23 = 23;
        ATTRS_120_INDEX_24 = 24;
        ATTRS_120_INDEX_25 = 25;
        ATTRS_120_INDEX_26 = 26;
        ATTRS_120_INDEX_27 = 27;
        ATTRS_120_INDEX_28 = 28;
        ATTRS_120_INDEX_29 = 29;
        ATTRS_120_INDEX_30 = 30;
        ATTRS_120_INDEX_31 = 31;
        ATTRS_120_INDEX_32 = 32;
        ATTRS_120_INDEX_33 = 33;
        ATTRS_120_INDEX_34 = 34;
        ATTRS_120_INDEX_35 = 35;
        ATTRS_120_INDEX_36 = 36;
        ATTRS_120_INDEX_37 = 37;
        ATTRS_120_INDEX_38 = 38;
        ATTRS_120_INDEX_39 = 39;
        ATTRS_120_INDEX_40 = 40;
        ATTRS_120_INDEX_41 = 41;
        ATTRS_120_INDEX_42 = 42;
        ATTRS_120_INDEX_43 = 43;
        ATTRS_120_INDEX_44 = 44;
        ATTRS_120_INDEX_45 = 45;
        ATTRS_120_INDEX_46 = 46;
        ATTRS_120_INDEX_47 = 47;
        ATTRS_120_INDEX_48 = 48;
        ATTRS_120_INDEX_49 = 49;
        ATTRS_120_INDEX_50 = 50;
        ATTRS_120_INDEX_51 = 51;
        ATTRS_120_INDEX_52 = 52;
        ATTRS_120_INDEX_53 = 53;
        ATTRS_120_INDEX_54 = 54;
        // The numbering resumes at 57 straight after 54, matching the field list, so
        // ATTRS_120_INDEX_57 reads 2130969717.
        ATTRS_120_INDEX_57 = 57;
        ATTRS_120_INDEX_58 = 58;
        ATTRS_120_INDEX_59 = 59;
        ATTRS_120_INDEX_60 = 60;
        ATTRS_120_INDEX_61 = 61;
        ATTRS_120_INDEX_62 = 62;
        ATTRS_120_INDEX_63 = 63;
        ATTRS_120_INDEX_64 = 64;
        // Three ids, all named. 16842804 at slot 0 also starts ATTRS_16, ATTRS_17, ATTRS_26,
        // ATTRS_77 and ATTRS_123.
        ATTRS_121 = new int[]{16842804, 2130968965, 2130968966};
        ATTRS_121_INDEX_0 = 0;
        ATTRS_121_INDEX_1 = 1;
        ATTRS_121_INDEX_2 = 2;
        // Thirty ids with no constants. Slots 5 to 10 hold 2130968846 to 2130968851, the same
        // consecutive run found at slots 3 to 8 of ATTRS_1.
        ATTRS_122 = new int[]{16842927, 16843072, 2130968706, 2130968793, 2130968794, 2130968846, 2130968847, 2130968848,
                2130968849, 2130968850, 2130968851, 2130969273, 2130969274, 2130969307, 2130969317, 2130969361,
                2130969362, 2130969416, 2130969736, 2130969738, 2130969739, 2130969848, 2130969852, 2130969853,
                2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859};
        ATTRS_123 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968656};
        // Twelve ids: 16843552 to 16843560 at slots 0 to 8, then 16843770, 16843840 and
        // 2130969881. Compared with ATTRS_55 this array lacks 16843551, so each of its first
        // eleven ids sits one slot lower here than there.
        ATTRS_124 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969881};
        ATTRS_125 = new int[]{16842960, 2130968645, 2130968839, 2130968840, 2130968951, 2130969168, 2130969351, 2130969397,
                2130969716, 2130969882, 2130969884};
        // Five ids. After 2130968843, slots 1 to 4 hold four consecutive values, 2130969441 to
        // 2130969444.
        ATTRS_126 = new int[]{2130968843, 2130969441, 2130969442, 2130969443, 2130969444};
        ATTRS_127 = new int[]{16842752, 16842970, 2130969383, 2130969386, 2130969827};
        // Three ids that also appear in ATTRS_68 at slots 0, 6 and 7, where constants name them.
        // Here they sit at slots 0, 1 and 2 with no constants.
        ATTRS_128 = new int[]{16842964, 2130968656, 2130968657};
        // One id, 16842948, which is also slot 0 of ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_60 and
        // ATTRS_100.
        ATTRS_129 = new int[]{16842948};
        // This is the last assignment in the block; once it completes, class initialization
        // finishes and every field above holds its value. The first id, 16842960, is also slot 0
        // of ATTRS_9 and ATTRS_110.
        ATTRS_130 = new int[]{16842960, 16842994, 16842995};
    }
}
