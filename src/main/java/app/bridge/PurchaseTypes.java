package app.bridge;

public final class PurchaseTypes {

    // Hears how an image save ended; the bridge's save reports the same way, so it is a PermissionCallback too.
    public interface PurchaseStateListener extends StoragePermissionHelper.PermissionCallback {
    }

}
