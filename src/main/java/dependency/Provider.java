package dependency;

/**
 * The app's one provider type: both components and every factory hand values out through it.
 */
public interface Provider<T> {
    T get();
}
