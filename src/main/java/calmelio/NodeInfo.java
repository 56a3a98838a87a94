package calmelio;

/**
 * Information a directory node of a browser or change tree carries about the working-copy
 * directory it stands for (see {@link RepoPath}).
 */
public interface NodeInfo extends TreeNode {
}
