package app.di;

/**
 * Implemented by the Application that holds the app component.
 */
public interface AppComponentOwner {
    AppComponent getAppComponent();
}
