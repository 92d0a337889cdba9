package app.bridge;

public final class PurchaseTypes {

    public interface PurchaseStateListener {
    }

}
