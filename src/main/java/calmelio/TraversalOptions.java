/*
 * Read-only flags that control how a request treats its paths.
 */
package calmelio;

public interface TraversalOptions {
	boolean isLocal();

	boolean isRecursive();

	boolean isForce();

    boolean isQuiet();

	boolean isDryRun();
}
