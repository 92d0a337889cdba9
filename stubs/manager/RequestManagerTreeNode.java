// Stand-in for Glide's com.bumptech.glide.manager.RequestManagerTreeNode, which the decompiler filed under "manager".
package manager;

public interface RequestManagerTreeNode {
}
