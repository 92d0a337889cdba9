package app.network2;

/**
 * Marker interface whose type argument names the expected result type.
 *
 * <p>
 * Anonymous implementations keep the generic type argument available at runtime.
 * </p>
 *
 * @param <T> The expected result type.
 */
public interface TypeReference<T> {
}
