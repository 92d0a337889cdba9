package helpers;

public final class ByteUtils {

    /**
     * Returns a new array holding length bytes of src, starting at from.
     */
    public static byte[] copyRange(byte[] src, int from, int length) {
        byte[] result = new byte[length];
        System.arraycopy(src, from, result, 0, length);
        return result;
    }
}
