// Stand-in for Glide's com.bumptech.glide.manager.Lifecycle, which the decompiler filed under "manager".
package manager;

public interface Lifecycle {
}
