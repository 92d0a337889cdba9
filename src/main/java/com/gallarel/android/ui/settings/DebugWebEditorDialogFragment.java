/*
 * Lets the user enter a web address, save it in the settings store under "debugging_web_url", and
 * open it in WheelWebViewActivity. onCreateDialog injects the store, inflates and binds the
 * layout, and fills the field with the last saved address. onResume attaches a key listener to the
 * dialog once it is shown. The bound jump button reads the text, checks it, saves it, opens it and
 * closes the dialog. Injection has to come before the prefill, because the prefill reads the
 * injected store.
 */
package com.gallarel.android.ui.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.settings.WebEditorKeyListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallarel.android.R;
import com.gallarel.android.ui.web.WheelWebViewActivity;

import dialogs.DialogUtils;

import app.injection.AppComponentProvider;

import javax.inject.Inject;

import settings.SettingsStore;

public class DebugWebEditorDialogFragment extends DialogFragment {

    public static final int DEFAULT_CODE = 0;

    @Inject
    public SettingsStore settingsStore;

    @BindView(R.id.dialog_fragment_debug_web_editor_edit_text)
    public EditText input;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a host activity there is no component to inject from and no context to inflate
        // with, so a bare default dialog is returned and nothing is bound.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectDebugWebEditor(this);
        @SuppressLint("InflateParams") View rootView = View.inflate(getActivity(), R.layout.dialog_fragment_debug_web_editor, null);
        // Binding assigns input, so it must run before the prefill below calls setText on it.
        ButterKnife.bind(this, rootView);
        // When no address has been saved, the field is left as the layout defines it.
        if (settingsStore.getString("debugging_web_url") != null) {
            input.setText(settingsStore.getString("debugging_web_url"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is only non-null after onCreateDialog has built a dialog, and a fresh
        // listener is set on every resume.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new WebEditorKeyListener(this, DEFAULT_CODE));
        }
    }

    @OnClick(R.id.dialog_fragment_debug_web_editor_jump)
    public void onJumpClick() {
        if (getContext() == null) {
            return;
        }
        String url = input.getText().toString();
        // Only empty text is rejected; any other text, such as "abc", is saved and opened exactly
        // as typed.
        if (TextUtils.isEmpty(url)) {
            DialogUtils.showToast(getContext(), "Input is invalid");
            return;
        }
        // Saving before opening means the next time this dialog is shown, it is pre-filled with
        // this address.
        settingsStore.putString("debugging_web_url", url);
        WheelWebViewActivity.start(getContext(), url);
        DialogUtils.dismiss(this);
    }
}
