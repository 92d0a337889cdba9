package sharing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.share.ActionBean;

import java.io.File;

/**
 * Shares a saved image, with a text, to the app of a share channel (the system chooser for GENERAL). The file is
 * handed over through the app's FileProvider.
 */
public final class ShareImageHelper {
    public final Fragment fragment;

    public ShareImageHelper(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public final void shareImage(@NonNull ActionBean.Channel channel, @NonNull File image, String message) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!channel.packageName.isEmpty()) {
            intent.setPackage(channel.packageName);
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
