/*
 * Integer codes that identify which site a question comes from.
 */
package com.galdania.learnacode.coding_questions;

public class CodingPlatform {
    public static final int GEEKSFORGEEKS = 1;
    public static final int LEETCODE = 2;
    public static final int HACKERRANK = 3;
    // MUST be unique
}
