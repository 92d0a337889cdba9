package app.util;

import android.content.Context;

import util.AppInstallChecker;

/**
 * Start-up setup of the static helpers that have no context of their own.
 */
public final class AppSetup {
    public static void init(Context context) {
        AppInstallChecker.context = context.getApplicationContext();
    }
}
