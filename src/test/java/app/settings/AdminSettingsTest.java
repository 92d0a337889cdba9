/*
 * Drives the admin settings screen the way a page reaches it: the bridge method
 * startDebugSettingActivity starts UserSettingsActivity, whose fragment container holds the
 * AdminSettingsFragment under test. Each test signs in and sets the is_admin flag before opening
 * the screen. It then changes preferences through their change listeners or clicks, and checks
 * what was stored, started or toasted. The main looper is idled after each step so that fragment
 * transactions and dialogs settle before the next assertion. Dialogs are found by tag in the
 * fragment's parent fragment manager.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.di.AppComponent;
import app.di.AppComponentOwner;

import com.gallarel.android.R;
import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.web.BridgePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminSettingsTest {

    private Application app;
    private AppComponent component;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        component = ((AppComponentOwner) app).getAppComponent();
        // The token and account id go into the app component shared by the whole test, so the
        // screen opens for a signed-in account.
        component.getAdStore().setToken("token-1");
        component.getStorage().setAccountId(42L);
    }

    /** Opens the settings screen the way the page does: the bridge's startDebugSettingActivity. */
    private AdminSettingsFragment open(boolean admin) {
        // The admin flag is written before the activity is built, so the fragment created during
        // setup reads the chosen value; each open builds a fresh activity.
        component.getPreferences().preferences.encode("is_admin", admin);
        // send only hands the scheme URL to the web view client and asserts that it was caught;
        // the started intent is then read back from the shadow application and built by hand.
        BridgePage.send(BridgePage.open(app, "https://page.test/"), "startDebugSettingActivity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingsActivity.class.getName(), intent.getComponent().getClassName());
        UserSettingsActivity activity = Robolectric.buildActivity(UserSettingsActivity.class, intent).setup().get();
        // Fragment commits made during setup run on the main looper, so idling is needed before
        // findFragmentById can return the fragment.
        idle();
        return (AdminSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialog(AdminSettingsFragment fragment, String tag) {
        // A dialog shown through a fragment transaction appears only after the looper runs, so the
        // lookup idles first; a tag that was never shown gives null.
        idle();
        return (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks an AlertDialog button by its DialogInterface constant, then idles so that work such
     * as clearing data or logging out has finished before the caller asserts.
     */
    private static void press(DialogFragment confirm, int which) {
        ((AlertDialog) confirm.getDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Types into the editor's field and clicks the given button; the same DialogFragment stays
     * usable for a second attempt if the input was rejected.
     */
    private static void apply(DialogFragment editor, int editTextId, int buttonId, String text) {
        ((EditText) editor.getDialog().findViewById(editTextId)).setText(text);
        editor.getDialog().findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void adminSeesTheSevenPreferencesOthersNone() {
        // An admin gets seven rows, while a non-admin gets an empty list rather than an error.
        assertEquals(7, open(true).getListView().getAdapter().getItemCount());
        assertEquals(0, open(false).getListView().getAdapter().getItemCount());
    }

    @Test
    public void customAddressesAreCheckedStoredAndReported() {
        AdminSettingsFragment fragment = open(true);
        ListPreference server = fragment.findPreference("preference_admin_server");
        // Picking custom returns false from the change listener, so the list value is not
        // committed and the server editor dialog opens instead.
        assertFalse(server.callChangeListener("custom"));
        DialogFragment editor = dialog(fragment, "ServerEditorDialogFragment");
        apply(editor, R.id.dialog_fragment_server_editor_edit_text, R.id.dialog_fragment_server_editor_apply, "not an address");
        assertEquals("Input is invalid", ShadowToast.getTextOfLatestToast());
        // Rejected input leaves the editor showing, and custom_server_api does not take the
        // rejected text.
        assertTrue(editor.isAdded());
        assertFalse("not an address".equals(fragment.adminSettings.getString("custom_server_api", null)));

        apply(editor, R.id.dialog_fragment_server_editor_edit_text, R.id.dialog_fragment_server_editor_apply, "127.0.0.1:8087");
        assertEquals("127.0.0.1:8087", fragment.adminSettings.getString("custom_server_api", null));
        assertEquals("custom", fragment.adminSettings.getServerEnvironment());
        assertEquals("http://127.0.0.1:8087", fragment.adminSettings.getServerBaseUrl());

        ListPreference web = fragment.findPreference("preference_admin_web");
        // The web address follows the same pattern, but a full https URL is kept unchanged as the
        // web base URL.
        assertFalse(web.callChangeListener("custom"));
        apply(dialog(fragment, "WebEditorDialogFragment"), R.id.dialog_fragment_web_editor_edit_text,
                R.id.dialog_fragment_web_editor_apply, "https://web.test");
        assertEquals("custom", fragment.adminSettings.getWebEnvironment());
        assertEquals("https://web.test", fragment.adminSettings.webBaseUrl);

        // The debug web editor has a jump button instead of apply, and it starts an activity whose
        // url extra is the typed address.
        fragment.findPreference("preference_debug_web").performClick();
        apply(dialog(fragment, "DebugWebEditorDialogFragment"), R.id.dialog_fragment_debug_web_editor_edit_text,
                R.id.dialog_fragment_debug_web_editor_jump, "https://debug.test/p");
        assertEquals("https://debug.test/p", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void skipAdAndCountryAreWrittenAndTheAppRestarts() {
        AdminSettingsFragment fragment = open(true);
        // Unlike custom, a country value is accepted (true), written to the shared preferences and
        // followed by a started activity.
        assertTrue(fragment.findPreference("preference_admin_country").callChangeListener("TH"));
        assertEquals("TH", component.getPreferences().getCountry());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        ListPreference skipAd = fragment.findPreference("preference_admin_skip_ad");
        // Skip-ad is a list with the string values false and true, which ends up as the boolean
        // should_skip_ad in the ad settings store.
        assertEquals("false", skipAd.getValue());
        assertTrue(skipAd.callChangeListener("true"));
        assertTrue(fragment.adSettings.preferences.getBoolean("should_skip_ad"));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        // The relaunch carries FLAG_ACTIVITY_CLEAR_TASK, so it replaces the existing task instead
        // of stacking on it.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void adDataIsClearedOnlyAfterTheConfirm() {
        AdminSettingsFragment fragment = open(true);
        // A stored config entry is what shows whether the clear actually ran.
        fragment.adRepository.putConfig("wheel", "{}");
        Preference clear = fragment.findPreference("preference_clear_ad_data");
        clear.performClick();
        DialogFragment confirm = dialog(fragment, "ConfirmDialogFragment");
        // The negative button keeps the data; the next click shows a new confirm dialog, which is
        // looked up again by the same tag.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(fragment.adRepository.preferences.getString("wheel", null));

        clear.performClick();
        press(dialog(fragment, "ConfirmDialogFragment"), DialogInterface.BUTTON_POSITIVE);
        assertNull(fragment.adRepository.preferences.getString("wheel", null));
    }

    @Test
    public void logoutHappensAfterItsConfirm() {
        AdminSettingsFragment fragment = open(true);
        fragment.findPreference("preference_logout").performClick();
        DialogFragment confirm = dialog(fragment, "ConfirmDialogFragment");
        // The account is still logged in while the confirm dialog is up, so clicking the
        // preference alone does not log out.
        assertTrue(fragment.loginManager.isLoggedIn());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fragment.loginManager.isLoggedIn());
        // Only the fact that an activity was started after logout is checked, not which one.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
