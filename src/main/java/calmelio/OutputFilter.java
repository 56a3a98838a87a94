package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a file received from the CVS server to its local file.
 */
public interface OutputFilter {
  void filter(InputStream received, OutputStream local) throws IOException;

  /**
   * The filter that writes the received bytes unchanged.
   */
  static OutputFilter none() {
    return new OutputFilter() {
      @Override
      public void filter(InputStream received, OutputStream local) throws IOException {
        // Copies to the end of received. Neither stream is closed here; the caller owns both.
        received.transferTo(local);
        local.flush();
      }
    };
  }
}
