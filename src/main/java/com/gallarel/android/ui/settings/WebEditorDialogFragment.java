/*
 * Edits the web address stored in the ad store under "custom_web_api". onCreateDialog injects the
 * store, binds the inflated layout and pre-fills the field from the store with a fallback.
 * onResume attaches a WebEditorKeyListener to the shown dialog. The bound apply button validates,
 * saves, posts a positive fragment result to the parent fragment manager and closes. Because
 * injection precedes binding and the prefill, the store is available by the time the field is
 * filled.
 */
package com.gallarel.android.ui.settings;

import android.annotation.SuppressLint;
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

import app.settings.WebEditorKeyListener;

import app.injection.AppComponentProvider;

import dialogs.DialogUtils;

import javax.inject.Inject;

public class WebEditorDialogFragment extends DialogFragment {
    public static final int DEFAULT_CODE = 0;

    @Inject
    public AdStore adStore;

    @BindView(R.id.dialog_fragment_web_editor_edit_text)
    public EditText input;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a host activity, nothing is injected or bound, and a plain dialog is returned.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectWebEditor(this);
        // The null root is deliberate, because the AlertDialog supplies the parent; the annotation
        // silences the lint warning for it.
        @SuppressLint("InflateParams") View rootView = View.inflate(getActivity(), R.layout.dialog_fragment_web_editor, null);

        ButterKnife.bind(this, rootView);
        // The second argument is the fallback passed to the store for when no web address has been
        // saved.
        input.setText(adStore.getString("custom_web_api", "https://web-staging.example"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new WebEditorKeyListener(this, 1));
        }
    }

    @OnClick(R.id.dialog_fragment_web_editor_apply)
    public void onApplyClick() {
        if (getContext() == null) {
            return;
        }
        String url = input.getText().toString();
        // Text must match Patterns.WEB_URL; on a mismatch nothing is saved, a toast is shown, and
        // the dialog stays open.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            DialogUtils.showToast(getContext(), "Input is invalid");
            return;
        }
        adStore.putString("custom_web_api", url);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_positive", true);
        // Both missing arguments (giving "") and a missing key (giving null, replaced on the next
        // line) end up posting the result under "".
        String requestKey = getArguments() != null ? getArguments().getString("request_key") : "";
        getParentFragmentManager().setFragmentResult(requestKey != null ? requestKey : "", bundle);
        DialogUtils.dismiss(this);
    }
}
