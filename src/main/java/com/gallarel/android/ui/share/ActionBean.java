package com.gallarel.android.ui.share;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One entry of the share sheet: the channel it stands for, its title, icon and colour, and the package of the app
 * it opens ("" for the general chooser).
 */
public class ActionBean {

  public enum Channel {
    LINE("jp.naver.line.android"),
    WHATSAPP("com.whatsapp"),
    FACEBOOK_MESSENGER("com.facebook.orca"),
    TELEGRAM("org.telegram.messenger"),
    GENERAL("");

    /** The app the channel opens, "" for the general chooser. */
    public final String packageName;

    Channel(String packageName) {
      this.packageName = packageName;
    }
  }

  public final Channel channel;
  public final String title;
  @DrawableRes public final int iconRes;
  @ColorRes public final int colorRes;
  public final String packageName;

  public ActionBean(Channel channel, String title, @DrawableRes int iconRes, @ColorRes int colorRes, String packageName) {
    this.channel = channel;
    this.title = title;
    this.iconRes = iconRes;
    this.colorRes = colorRes;
    this.packageName = packageName;
  }
}
