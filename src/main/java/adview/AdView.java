package adview;

/**
 * A banner view shown in the page's banner container, following the fragment's lifecycle.
 */
public interface AdView {
    void resume();

    void pause();

    void destroy();
}
