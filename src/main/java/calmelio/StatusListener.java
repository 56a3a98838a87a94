/*
 * Receives busy, cancelable and info updates, with the info given as a RepoPath.
 */
package calmelio;

public interface StatusListener {
    void setBusy(boolean busy);
    void setCancelable(boolean cancelable);
    void setInfo(RepoPath message);
}
