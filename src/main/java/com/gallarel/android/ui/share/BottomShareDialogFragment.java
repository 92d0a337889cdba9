/*
 * Builds a bottom sheet of share channels. Each channel is an action view with a label, icon and
 * tint, and the order of the channels depends on the region read from the injected preference
 * store. What a pick does is left to subclasses through onChannelSelected. onCreateDialog binds
 * the inflated sheet, injects the store, sets the title from the "dialog_title" argument, fills
 * the action row, and wraps it all in a full-width dialog anchored at the bottom. onResume
 * attaches a key listener. Every action view shares one kind of listener, an ActionClickListener
 * holding this fragment.
 */
package com.gallarel.android.ui.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gallarel.android.R;
import com.gallarel.android.ui.view.ActionView;

import app.base.DialogKeyListener;

import app.injection.AppComponentProvider;

import clicks.ActionClickListener;

import util.AppInstallChecker;

import app.store.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BottomShareDialogFragment extends BottomSheetDialogFragment {
  public static final int DEFAULT_CODE = 0;

  @Inject
  public PreferenceStore regionConfig;

  @BindView(R.id.dialog_fragment_share_bottom_title)
  public TextView title;

  @BindView(R.id.dialog_fragment_share_bottom_action_layout)
  public LinearLayout actionLayout;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // With no activity or no arguments, there is nothing to inject or title, so a themed sheet
    // with no content is returned, and title and actionLayout stay unbound.
    if (getActivity() == null || getArguments() == null) {
      return new BottomSheetDialog(getContext(), this.getTheme());
    }
    @SuppressLint("InflateParams") View v = View.inflate(getContext(), R.layout.dialog_fragment_share_bottom, null);
    ButterKnife.bind(this, v);

    ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectBottomShare(this);
    // Binding above created the title view, and the injection above must run before regionConfig
    // is read below.
    String title = getArguments().getString("dialog_title");
    this.title.setText(title);

    if (getContext() != null) {
      // Order examples: region "TH" gives LINE, FACEBOOK_MESSENGER, WHATSAPP, TELEGRAM, GENERAL;
      // "ID" gives WHATSAPP, FACEBOOK_MESSENGER, TELEGRAM, GENERAL; any other region, null
      // included, gives FACEBOOK_MESSENGER, WHATSAPP, TELEGRAM, GENERAL.
      List<ActionBean.Channel> channels = new ArrayList<>();
      if ("TH".equals(regionConfig.getRegion())) {
        channels.add(ActionBean.Channel.LINE);
      }
      if ("ID".equals(regionConfig.getRegion())) {
        channels.add(ActionBean.Channel.WHATSAPP);
        channels.add(ActionBean.Channel.FACEBOOK_MESSENGER);
      } else {
        channels.add(ActionBean.Channel.FACEBOOK_MESSENGER);
        channels.add(ActionBean.Channel.WHATSAPP);
      }
      channels.add(ActionBean.Channel.TELEGRAM);
      channels.add(ActionBean.Channel.GENERAL);

      for (ActionBean.Channel channel : channels) {
        // Each bean holds the channel, its label, icon drawable, tint colour resource, and the
        // package name used for the install check.
        ActionBean bean;
        switch (channel) {
          case LINE:
            bean = new ActionBean(
                channel,
                getContext().getString(R.string.app_name_line),
                R.drawable.ic_line_white_24dp,
                R.color.line,
                "jp.naver.line.android");
            break;
          case WHATSAPP:
            bean = new ActionBean(
                channel,
                getContext().getString(R.string.app_name_whats_app),
                R.drawable.ic_whats_app_white_24dp,
                R.color.whatsapp,
                "com.whatsapp");
            break;
          case FACEBOOK_MESSENGER:
            bean = new ActionBean(
                channel,
                getContext().getString(R.string.app_name_messenger),
                R.drawable.ic_facebook_messenger_white_24dp,
                R.color.messenger,
                "com.facebook.orca");
            break;
          case TELEGRAM:
            bean = new ActionBean(
                channel,
                getContext().getString(R.string.app_name_telegram),
                R.drawable.ic_telegram_white_24dp,
                R.color.telegram,
                "org.telegram.messenger");
            break;
          case GENERAL:
          default:
            // GENERAL carries an empty package name, so the install check never skips it, and the
            // row always ends with at least this action. The default branch gives any other
            // channel the same look.
            bean = new ActionBean(
                channel,
                getContext().getString(R.string.text_more),
                R.drawable.ic_more_horiz_white_24dp,
                R.color.color_accent,
                "");
            break;
        }

        // Skip channels whose app is not installed.
        if (!TextUtils.isEmpty(bean.packageName) && !AppInstallChecker.isInstalled(getContext(), bean.packageName)) {
          continue;
        }

        // The bean is stored on the view. The label and icon are filled only when those child
        // views are non-null.
        ActionView actionView = new ActionView(getContext());
        actionView.action = bean;
        if (actionView.titleTv != null) {
          actionView.titleTv.setText(bean.title);
        }
        if (actionView.icon != null) {
          actionView.icon.setImageResource(bean.iconRes);
          // The icon background is tinted with the channel's colour resource, resolved through
          // ContextCompat for the current context.
          actionView.icon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), bean.colorRes)));
        }
        // A new listener, holding this fragment, is created for each action view.
        actionView.setOnClickListener(new ActionClickListener(this));
        actionLayout.addView(actionView);
      }
    }
    // The sheet uses the activity and the share dialog style rather than getTheme(). Its window is
    // forced to full width with wrapped height and anchored to the bottom.
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomShareDialogStyle);
    if (bottomSheetDialog.getWindow() != null) {
      bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    bottomSheetDialog.setContentView(v);

    return bottomSheetDialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // A fresh key listener is set on every resume, once the dialog exists.
      dialog.setOnKeyListener(new DialogKeyListener(this, 2));
    }
  }

  /**
   * Subclasses implement the share for a chosen channel; ImageShareDialogFragment saves the image
   * first and then reports the pick.
   */
  public abstract void onChannelSelected(@NonNull ActionBean.Channel channel);

}
