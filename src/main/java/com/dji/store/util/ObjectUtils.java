/*
 * Static helpers for null-tolerant equality, string conversion and comparison, and for boxing or
 * unboxing whole arrays of long and int values element by element.
 */
package com.dji.store.util;

public class ObjectUtils {
    private ObjectUtils() {
        // Throwing here stops the class from being built even through reflection, so every member
        // must be used statically.
        throw new AssertionError();
    }

    /**
     * compare two Object is equals
     */
    public static boolean isEquals(Object actual, Object expected) {
        // The identity check covers the same reference and both-null. Otherwise a null argument
        // equals only null, and isEquals("a", new String("a")) is true through equals.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    /**
     * null字符串转化为空字符
     */
    public static String nullStrToEmpty(Object s) {
        // Null gives "", a String comes back as is, and anything else goes through toString, so 5
        // gives "5".
        return (s == null ? "" : (s instanceof String ? (String)s : s.toString()));
    }

    /**
     * 把long型数组转化为Long数组
     */
    public static Long[] transformLongArray(long[] longArray) {
        Long[] result = new Long[longArray.length];
        for (int i = 0; i < longArray.length; i++) {
            result[i] = longArray[i];
        }
        return result;
    }

    /**
     * 把Long型数组转化为long数组
     */
    public static long[] transformLongArray(Long[] longArray) {
        long[] result = new long[longArray.length];
        for (int i = 0; i < longArray.length; i++) {
            // Unboxing a null element throws NullPointerException, and so does a null array when
            // its length is read.
            result[i] = longArray[i];
        }
        return result;
    }

    /**
     * 把int型数组转化为Int数组
     */
    public static Integer[] transformIntArray(int[] IntArray) {
        Integer[] result = new Integer[IntArray.length];
        for (int i = 0; i < IntArray.length; i++) {
            result[i] = IntArray[i];
        }
        return result;
    }

    /**
     * 把Int型数组转化为int数组
     */
    public static int[] transformIntArray(Integer[] intArray) {
        int[] result = new int[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            result[i] = intArray[i];
        }
        return result;
    }

    /**
     * 比较两个对象
     *
     * @param lhs
     * @param rhs
     * @param <V> extends Object and Comparable<? super V>
     * @return < 0: lhs < rhs
     *         = 0: lhs = rhs
     *         > 0: lhs > rhs
     */
    public static <V> int compare(V lhs, V rhs) {
        // Nulls sort first: compare(null, 3) is -1, compare(3, null) is 1 and two nulls give 0.
        // Otherwise lhs must implement Comparable, or a ClassCastException is thrown.
        return lhs == null ? (rhs == null ? 0 : -1) :
               (rhs == null ? 1 : ((Comparable)lhs).compareTo(rhs));
    }
}
