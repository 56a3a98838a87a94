package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The listeners attached to a connection; the connection passes every response to each of them.
 */
public final class ResponseMonitor {
  private final List listeners = new ArrayList();
  private final String cvsRoot;
  private final String rootPath;

  /**
   * @param cvsRoot  the CVSROOT of the connection as written to CVS/Root
   * @param rootPath the repository root path on the server
   */
  public ResponseMonitor(String cvsRoot, String rootPath) {
    this.cvsRoot = cvsRoot;
    this.rootPath = rootPath;
  }

  public String getCvsRoot() {
    return cvsRoot;
  }

  public String getRootPath() {
    return rootPath;
  }

  /**
   * Adding and removing synchronize with snapshot, so a copy never sees the list half-changed.
   */
  public synchronized void add(ResponseListener listener) {
    listeners.add(listener);
  }

  public synchronized void remove(ResponseListener listener) {
    listeners.remove(listener);
  }

  /**
   * The copy is taken under the lock and the hooks run outside it. A hook may therefore attach or
   * detach listeners without affecting the loop that is running.
   */
  private synchronized List snapshot() {
    return new ArrayList(listeners);
  }

  /**
   * An IOException from a listener ends the loop, so the listeners after it do not get this
   * response.
   */
  void fireResponse(ResponseListener.Response response) throws IOException {
    for (Iterator it = snapshot().iterator(); it.hasNext();) {
      ((ResponseListener) it.next()).responseReceived(response);
    }
  }

  void fireLine(String line, boolean error) {
    for (Iterator it = snapshot().iterator(); it.hasNext();) {
      ((ResponseListener) it.next()).processLine(line, error);
    }
  }

  void fireFinished() {
    for (Iterator it = snapshot().iterator(); it.hasNext();) {
      ((ResponseListener) it.next()).finished();
    }
  }
}
