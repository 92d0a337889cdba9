package tasks;

import app.base.LauncherBaseActivity;

/**
 * Selects a tab of the launcher once the current work is done.
 */
public final class TabSelectTask implements Runnable {
    public final LauncherBaseActivity activity;
    public final String tag;
    public final int id;

    public TabSelectTask(LauncherBaseActivity activity, String tag, int id) {
        this.activity = activity;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public final void run() {
        if (!activity.isDestroyed()) {
            activity.openPage(tag, "");
        }
    }
}
