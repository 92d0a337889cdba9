/*
 * Reports whether an array holds an element by equals, where null matches only null. A null array
 * throws.
 */
package arrays;

public final class ArraySearch {

    public static <T> boolean contains(T[] array, T element) {
        for (T item : array) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
