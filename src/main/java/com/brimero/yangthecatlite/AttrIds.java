/*
 * Holds seven fixed groups of int ids as public static arrays inside the nested AttrGroups class.
 * Within every group the values rise by one, and groups A, D, E, F and G form one unbroken run
 * that B and then C continue.
 */
package com.brimero.yangthecatlite;

public final class AttrIds {
	// ===========================================================
	// Constants
	// ===========================================================

    // array of attribute Ids
    public static final class AttrGroups {

        /**
         * Any index outside a group's length, such as 3 here, throws
         * ArrayIndexOutOfBoundsException when read.
         */
        public static final int[] attrGroupA = { 
            2130771968, 2130771969, 2130771970 };
        
        public static final int[] attrGroupB = { 
            2130772005 };

        public static final int[] attrGroupC = { 
            2130772006 };
        
        public static final int[] attrGroupD = { 
            2130771971, 2130771972, 2130771973 };
        
        public static final int[] attrGroupE = { 
            2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 
            2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
        		
        public static final int[] attrGroupF = { 
            2130771990, 2130771991, 2130771992, 2130771993 };
        
        public static final int[] attrGroupG = { 
            2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 
            2130772002, 2130772003, 2130772004 };
    }
}
