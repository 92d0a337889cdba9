// Stand-in for Play Core's OnCompleteListener (repackaged name the code uses): told when a task ends.
package f9;

public interface d_2 {
    void a(h_2 task);
}
