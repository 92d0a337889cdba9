/*
 * Joins two strings; a null on either side appears as the text "null", e.g. concat("a", null)
 * gives "anull".
 */
package common;

public final class StringConcat {

    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }
}
