package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Fetches the description of the latest release from the configured address (through the HTTP
 * proxy of the settings, if one is set), records what it learned in the update check settings
 * and shows the message the MessageProvider gives for it.
 * <p>
 * The description is a properties text: version, title, prerelease (true/false), releaseDate and
 * expiryDate (yyyy-MM-dd), downloadUrl, notes, checksum.
 */
final class UpdateCheckTask implements ProgressTask {
  static final Logger LOG = LoggerFactory.getLogger("sm.updatecheck");

  private static final int TIMEOUT_MILLIS = 15000;
  private static final String TITLE = "Update Check";

  private final URL url;
  private final ReleaseInfo release;
  private final boolean doUpdate;
  private final DialogHost host;
  private final UpdateCheckSettings settings;
  private final MessageProvider messages;

  /**
   * @param url where the latest release is described
   * @param release the running release
   * @param doUpdate true for a check the user asked for, false for a background check
   */
  UpdateCheckTask(URL url, ReleaseInfo release, boolean doUpdate, DialogHost host,
      UpdateCheckSettings settings, MessageProvider messages) {
    this.url = Assert.notNull(url);
    this.release = Assert.notNull(release);
    this.doUpdate = doUpdate;
    this.host = host;
    this.settings = Assert.notNull(settings);
    this.messages = Assert.notNull(messages);
  }

  @Override
  public void run(ProgressMonitor monitor, TaskCallback callback) {
    // The message is cleared in finally, whatever happens.
    monitor.setMessage("Checking for updates...");
    try {
      VersionInfo latest = fetch();
      // One time stamp serves for every time stored by this check.
      Date now = new Date();
      settings.setLastCheckTime(now);
      // Pre-releases are only offered when the user asked for the check.
      boolean newer = latest.getReleaseDate() != null && latest.getReleaseDate().after(release.getReleaseDate())
          && (doUpdate || !latest.isPrerelease());
      // The document just read decides: the newer release it names, or none.
      Date known = settings.getKnownLatestVersion();
      settings.setKnownLatestVersion(newer ? latest.getReleaseDate() : null);
      // The info time moves only when a later release than the known one turns up; seeing the same
      // release again keeps it.
      if (newer && (known == null || latest.getReleaseDate().after(known)))
        settings.setKnownLatestInfo(now);
      LOG.info("Update Check done: latest release " + latest.getVersion() + (newer ? " is newer." : " is not newer."));
      // A null message means this check shows nothing, and no remind time is set.
      String message = messages.getMessage(doUpdate, settings);
      if (message != null) {
        // The remind time is set only when a message about a newer release is shown.
        if (newer)
          settings.setKnownLatestRemindTime(now);
        show(message, newer ? describe(latest) : null, false);
      }
    } catch (IOException | ParseException e) {
      LOG.warn("Update Check failed: " + e.getMessage(), e);
      // A background check fails silently; the next one tries again.
      if (doUpdate)
        show("The update information could not be read from " + url + ".", e.getMessage(), true);
    } finally {
      // This runs on success and failure alike, so the caller is always told the task is done.
      monitor.setMessage(null);
      callback.done();
    }
  }

  private VersionInfo fetch() throws IOException, ParseException {
    HttpProxySettings proxySettings = settings.getProxy();
    // Without a proxy host, the connection uses Java's default proxy selection.
    URLConnection connection = proxySettings.getHost() == null ? url.openConnection()
        : url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxySettings.getHost(), proxySettings.getPort())));
    // Basic proxy credentials are user:password in UTF-8, then Base64: user "a" with password "b"
    // gives "YTpi". A missing password is sent as empty.
    if (proxySettings.getHost() != null && proxySettings.getUser() != null) {
      String password = proxySettings.getPassword() == null ? "" : proxySettings.getPassword();
      String token = Base64.getEncoder().encodeToString((proxySettings.getUser() + ":" + password).getBytes(StandardCharsets.UTF_8));
      connection.setRequestProperty("Proxy-Authorization", "Basic " + token);
    }
    // Without these a stalled server could hold the task indefinitely; the connect and the read
    // get 15 s each.
    connection.setConnectTimeout(TIMEOUT_MILLIS);
    connection.setReadTimeout(TIMEOUT_MILLIS);
    connection.setUseCaches(false);
    Properties p = new Properties();
    try (InputStream in = connection.getInputStream()) {
      // getInputStream already throws on 4xx and 5xx; this also turns away any answer other than
      // 200, such as 204.
      if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
      // The text is read as UTF-8, not in the ISO 8859-1 that Properties.load(InputStream)
      // assumes.
      p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    String version = p.getProperty("version");
    // The version is the only required key; a document without it fails the check.
    if (version == null)
      throw new ParseException("no version in the update information", 0);
    String download = p.getProperty("downloadUrl");
    URL downloadUrl;
    try {
      // downloadUrl is optional, but when present it must be a valid URL.
      downloadUrl = download == null ? null : new URL(download);
    } catch (MalformedURLException e) {
      throw new ParseException("invalid download address: " + download, 0);
    }
    // The title defaults to the version; a missing or unrecognised prerelease value counts as
    // false.
    return new VersionInfo(version, p.getProperty("title", version), Boolean.parseBoolean(p.getProperty("prerelease")),
        parseDate(p.getProperty("releaseDate")), parseDate(p.getProperty("expiryDate")), downloadUrl,
        p.getProperty("notes"), p.getProperty("checksum"));
  }

  private static Date parseDate(String text) throws ParseException {
    // A missing date gives null, so a release without a releaseDate is never newer.
    // SimpleDateFormat is lenient by default: an out-of-range month rolls over rather than
    // failing.
    return text == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.trim());
  }

  private static String describe(VersionInfo latest) {
    StringBuilder b = new StringBuilder(latest.getTitle());
    if (latest.getDownloadUrl() != null)
      b.append("\nDownload: ").append(latest.getDownloadUrl());
    if (latest.getChecksum() != null)
      b.append("\nChecksum: ").append(latest.getChecksum());
    if (latest.getNotes() != null)
      b.append("\n\n").append(latest.getNotes());
    return b.toString();
  }

  private void show(String message, String details, boolean error) {
    // The dialogs open on the event thread, whatever thread runs the task.
    SwingUtilities.invokeLater(() -> {
      if (error)
        Dialogs.showError(TITLE, message, details, host);
      else
        Dialogs.showInfo(TITLE, message, details, host);
    });
  }
}
