package app.base;

import android.os.Bundle;

import androidx.preference.Preference;

import org.json.JSONObject;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import events.EventBus;
import session.SessionViewModel;
import app.settings.AdminSettingsFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import dialogs.DialogUtils;

/**
 * One role per mode. Mode 7: "on_app_open" starts the SessionViewModel's app session. Mode 9: a
 * page's fragment hears "on_login_succeeded" and "on_get_gaid_result", re-syncs its cookies and
 * tells the page (javascript:onLoginSuccess(placement) / javascript:onFetchGAIDResult(gaid)).
 */
public final class EventOrPreferenceListener implements EventBus.Listener, Preference.OnPreferenceChangeListener {

    public final Object owner;
    public final int mode;

    public EventOrPreferenceListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onEvent(String name, Bundle data) {
        switch (mode) {
            case 7:
                ((SessionViewModel) owner).onAppOpen();
                break;
            case 9: {
                WheelWebViewFragment fragment = (WheelWebViewFragment) owner;
                if (fragment.getContext() == null || fragment.url == null) {
                    return;
                }
                fragment.syncCookies(fragment.url);
                if ("on_login_succeeded".equals(name)) {
                    fragment.evaluateJs(String.format("%s(%s)", "javascript:onLoginSuccess",
                            JSONObject.quote(data != null ? data.getString("placement") : null)), null);
                } else {
                    fragment.evaluateJs(String.format("%s(%s)", "javascript:onFetchGAIDResult",
                            JSONObject.quote(data != null ? data.getString("gaid") : null)), null);
                }
                break;
            }
        }
    }

    /**
     * Mode 8: preference_admin_server. "custom" opens the server editor (its answer comes back under
     * request_key_server_editor) and keeps the old value; any other choice becomes the server
     * environment and the app restarts on it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AdminSettingsFragment fragment = (AdminSettingsFragment) owner;
        if ("custom".equals(newValue)) {
            Bundle args = new Bundle();
            args.putString("request_key", "request_key_server_editor");
            ServerEditorDialogFragment dialog = new ServerEditorDialogFragment();
            dialog.setArguments(args);
            DialogUtils.show(dialog, fragment.getParentFragmentManager(), "ServerEditorDialogFragment");
            return false;
        }
        fragment.adminSettings.setServerEnvironment((String) newValue);
        fragment.launchApp(fragment.requireContext());
        return true;
    }
}
