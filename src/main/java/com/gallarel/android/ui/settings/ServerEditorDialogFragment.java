/*
 * Edits the server address stored in the ad store under "custom_server_api". onCreateDialog
 * injects the store, inflates and binds the layout, and fills the field from the store, passing a
 * built-in fallback. onResume attaches a key listener to the shown dialog. The bound apply button
 * validates the text, saves it, posts a fragment result to the parent fragment manager and closes.
 * A caller learns about a successful apply only through that result, posted under the caller's
 * request key.
 */
package com.gallarel.android.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallarel.android.R;

import app.store.AdStore;

import app.base.DialogKeyListener;

import app.injection.AppComponentProvider;

import dialogs.DialogUtils;

import javax.inject.Inject;

public class ServerEditorDialogFragment extends DialogFragment {
    public static final int DEFAULT_CODE = 0;
    @Inject
    public AdStore adStore;
    @BindView(R.id.dialog_fragment_server_editor_edit_text)
    public EditText input;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no host activity, nothing is injected or bound, and a bare default dialog is
        // returned.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectServerEditor(this);
        View rootView = View.inflate(getActivity(), R.layout.dialog_fragment_server_editor, /* root= */ null);

        ButterKnife.bind(this, rootView);
        // The second argument is the fallback handed to the store for when no server address has
        // been saved.
        input.setText(adStore.getString("custom_server_api", "203.0.113.10:8087"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this, 1));
        }
    }

    @OnClick(R.id.dialog_fragment_server_editor_apply)
    public void onApplyClick() {
        if (getContext() == null) {
            return;
        }
        String url = input.getText().toString();
        // Patterns.WEB_URL accepts both full URLs and bare host:port text; input that fails is not
        // saved, and the dialog stays open.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            DialogUtils.showToast(getContext(), "Input is invalid");
            return;
        }
        adStore.putString("custom_server_api", url);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_positive", true);
        // If there are no arguments or no "request_key", the key is null, and the result is posted
        // under "" instead, which only a listener registered for "" receives.
        String key = getArguments() != null ? getArguments().getString("request_key") : null;
        // The bundle always carries is_positive set to true and is posted only after a valid
        // address has been saved.
        getParentFragmentManager().setFragmentResult(key != null ? key : "", bundle);
        DialogUtils.dismiss(this);
    }
}
