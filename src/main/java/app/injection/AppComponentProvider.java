package app.injection;

import app.di.AppComponentOwner;

/**
 * Implemented by the Application: the injector of screens, next to the app component.
 */
public interface AppComponentProvider extends AppComponentOwner {
    FragmentInjector getViewComponent();
}
