/*
 * Base type for web bridge commands: each one keeps a Context and does its work in run.
 */
package app.webbridge;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseAction {

  public final Context context;

  public BaseAction(@NonNull Context context) {
    this.context = context;
  }

  public abstract void run();
}
