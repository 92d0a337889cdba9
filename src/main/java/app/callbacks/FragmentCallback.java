/*
 * Event bus listener that ignores the event name and payload and calls onAppClose on the session
 * view model for every event it receives, so it belongs only on the app-close event.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import events.EventBus;
import session.SessionViewModel;

/**
 * "on_app_close": ends the app session of the SessionViewModel.
 */
public final class FragmentCallback implements EventBus.Listener {
    public final SessionViewModel viewModel;

    public FragmentCallback(SessionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onEvent(@NonNull String name, @Nullable Bundle data) {
        viewModel.onAppClose();
    }
}
