package app.base;

/**
 * A launcher page that reloads itself when the launcher resumes.
 */
public interface Refreshable {
    void refresh();
}
