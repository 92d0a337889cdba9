package login;

/**
 * A way of signing in: it gets the provider's credentials for a placement and hands the outcome
 * to its result handler.
 */
public abstract class SignInBusiness {
    public SignInResultHandler resultHandler;
    public String placement;
}
