/*
 * One injection method per target type, each filling fields on the fragment or activity it is
 * handed; AppComponent implements all eight.
 */
package app.injection;

import app.base.BaseActivity;
import app.base.LauncherBaseActivity;
import app.settings.AdminSettingsFragment;

import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;
import com.gallarel.android.ui.share.BottomShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public interface FragmentInjector {
    /**
     * Each method returns nothing and writes into the given instance, so that instance's fields
     * are filled only after this call.
     */
    void injectBottomShare(BottomShareDialogFragment fragment);

    void injectWebEditor(WebEditorDialogFragment fragment);

    void injectDebugWebEditor(DebugWebEditorDialogFragment fragment);

    void injectWheelWebView(WheelWebViewFragment fragment);

    void injectBaseActivity(BaseActivity activity);

    void injectServerEditor(ServerEditorDialogFragment fragment);

    void injectAdminSettings(AdminSettingsFragment fragment);

    void injectLauncherActivity(LauncherBaseActivity activity);
}
