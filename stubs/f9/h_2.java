// Stand-in for Play Core's Task (repackaged name the code uses): the outcome of an asynchronous call.
package f9;

public abstract class h_2<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();
}
