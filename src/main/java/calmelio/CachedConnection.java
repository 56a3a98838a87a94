/*
 * Runs a CVS connection over an SSH exec channel borrowed from a ConnectionCache: connect opens
 * the channel through the cache and hands its streams to the base Connection, and disconnect gives
 * it back. The cache's key supplies the path, listener and every part of the CVS root.
 */
package calmelio;

import java.io.IOException;

import com.jcraft.jsch.ChannelExec;

/**
 * A CVS connection over SSH: "cvs server" runs in a channel of the cache's (shared) session.
 */
public final class CachedConnection extends Connection {
  private final ConnectionCache cache;
  private ChannelExec channel;

  public CachedConnection(ConnectionCache cache) {
    super(cache.getKey().getPath(), cache.getKey().getListener());
    this.cache = cache;
  }

  @Override
  public String getCvsRoot() {
    ConnectionKey key = cache.getKey();
    // Port 22 is left out, so a key with port 22 and no user yields ":method:host:/path".
    String port = key.getPort() != 22 ? String.valueOf(key.getPort()) : "";
    return ":" + key.getMethod() + ":" + (key.getUser() != null ? key.getUser() + "@" : "") + key.getHost() + ":" + port + key.getPath();
  }

  @Override
  protected void connect() throws ConnectionOpenException {
    channel = cache.openChannel();
    try {
      setStreams(channel.getInputStream(), channel.getOutputStream());
    } catch (IOException e) {
      // Gives the channel back to the cache before the error leaves, so a failed open holds no
      // channel.
      disconnect();
      throw new ConnectionException("Cannot use the SSH channel: " + e.getMessage(), e);
    }
  }

  @Override
  protected void disconnect() {
    // Clearing the field makes a second disconnect do nothing.
    if (channel != null) {
      cache.release(channel);
      channel = null;
    }
  }
}
