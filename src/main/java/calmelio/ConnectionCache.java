package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * One SSH session kept for a connection key: each CVS connection runs "cvs server" in its own
 * channel of the session. When the last channel is closed the session is closed too, at once or
 * after the key's delayed-close time (so that the next command need not log in again). Profiles
 * read anew for each command share the open session of a matching key.
 */
public final class ConnectionCache {
  /**
   * A daemon timer, so pending delayed closes do not keep the JVM running.
   */
  private static final Timer TIMER = new Timer("ssh-delayed-close", true);
  /**
   * Caches whose session is open; guarded by its own lock.
   */
  private static final List<ConnectionCache> OPEN = new ArrayList<>();

  private final ConnectionKey key;
  private final ProfileSaveValidator validator;
  private final ConnectionFactory factory;
  private Session session;
  private int users;
  private TimerTask pendingClose;

  public ConnectionCache(ConnectionKey key, ProfileSaveValidator validator, ConnectionFactory factory) {
    this.key = key;
    this.validator = validator;
    this.factory = factory;
  }

  public ConnectionKey getKey() {
    return key;
  }

  /** The cache whose session is open for a matching key and the same kind of login, else a new cache. */
  public static ConnectionCache forKey(ConnectionKey key, ProfileSaveValidator validator, ConnectionFactory factory) {
    synchronized (OPEN) {
      for (ConnectionCache cache : OPEN) {
        // Both the key and the kind of factory must match, so a session is never shared between
        // different ways of logging in.
        if (cache.key.matches(key) && cache.factory.getClass() == factory.getClass()) {
          return cache;
        }
      }
    }
    // A new cache is listed in OPEN only once openChannel has opened its session.
    return new ConnectionCache(key, validator, factory);
  }

  /** Closes the cache's session now. */
  public static void close(ConnectionCache cache) {
    cache.closeSession();
  }

  /** Starts "cvs server" in a new channel, logging in first if the session is not open. */
  synchronized ChannelExec openChannel() throws ConnectionOpenException {
    // A new channel cancels a delayed close that was pending.
    if (pendingClose != null) {
      pendingClose.cancel();
      pendingClose = null;
    }
    // A session that dropped is opened again with a fresh login.
    if (session == null || !session.isConnected()) {
      session = factory.openSession(key, validator);
      synchronized (OPEN) {
        OPEN.add(this);
      }
    }
    try {
      ChannelExec channel = (ChannelExec) session.openChannel("exec");
      channel.setCommand("cvs server");
      channel.connect(key.getTimeoutMillis());
      // Counted only after the channel connected, so a failed start never leaves a user counted.
      users++;
      return channel;
    } catch (JSchException e) {
      closeSession();
      throw new ConnectionException("Cannot start 'cvs server' on " + key.getHost() + ": " + e.getMessage(), e);
    }
  }

  /** Ends a channel of {@link #openChannel()}; the session closes when none is left. */
  synchronized void release(ChannelExec channel) {
    channel.disconnect();
    // Never below zero, even when release is called more often than openChannel.
    users = Math.max(0, users - 1);
    if (users > 0) {
      return;
    }
    Integer delay = key.getDelayedCloseMillis();
    // Without a delayed-close time the session closes as soon as the last channel is released.
    if (delay == null) {
      closeSession();
      return;
    }
    pendingClose = new TimerTask() {
      @Override
      public void run() {
        synchronized (ConnectionCache.this) {
          // Checked again under the lock, since a channel may have been opened after the task was
          // scheduled.
          if (users == 0) {
            closeSession();
          }
        }
      }
    };
    TIMER.schedule(pendingClose, delay.longValue());
  }

  /**
   * Locks this cache, then OPEN, as openChannel does; forKey takes only OPEN, so a cache lock is
   * never taken while OPEN is held.
   */
  private synchronized void closeSession() {
    if (pendingClose != null) {
      pendingClose.cancel();
      pendingClose = null;
    }
    if (session != null) {
      session.disconnect();
      session = null;
      synchronized (OPEN) {
        OPEN.remove(this);
      }
    }
  }
}
