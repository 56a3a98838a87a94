/*
 * Runs the CVS client/server protocol over byte streams that a subclass opens in connect() and
 * hands over with setStreams. open() sends Root, Valid-responses and valid-requests, keeps the
 * request names the server accepts and may switch both streams to gzip. dispatch() then writes the
 * global options, the arguments and the request name, and reads responses until "ok" or "error",
 * passing each one to the shared ResponseMonitor. The streams, the accepted request names and the
 * per-command option cache are shared by these methods, which synchronize on the connection.
 * close() drops the streams, so a later call opens and does the handshake again.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * A session with a CVS server speaking the client/server protocol. Subclasses open the byte
 * streams (pserver socket, "cvs server" over SSH); this class does the protocol: the "Root",
 * "Valid-responses" and "valid-requests" handshake, the global options, the requests and the
 * reading of the responses.
 */
public abstract class Connection implements RequestDispatcher {
  /** The responses this client handles. */
  private static final String VALID_RESPONSES = "ok error Valid-requests Checked-in New-entry Copy-file Updated Created "
      + "Update-existing Merged Mode Mod-time Removed Remove-entry Set-static-directory Clear-static-directory "
      + "Set-sticky Clear-sticky Template Notified Module-expansion Edit-file M Mbinary E F MT";

  /**
   * Responses followed by two more lines, which readResponses reads into the response's lines.
   */
  private static final Set TWO_LINES = new HashSet(Arrays.asList("Checked-in", "New-entry", "Set-sticky", "Copy-file"));
  /**
   * Responses followed by one more line; "Template" is read the same way and then also gets a
   * content block.
   */
  private static final Set ONE_LINE = new HashSet(Arrays.asList("Removed", "Remove-entry", "Clear-sticky",
      "Set-static-directory", "Clear-static-directory", "Notified", "Edit-file"));
  /**
   * Responses followed by three more lines, the third being the file mode, and then a sized
   * content block.
   */
  private static final Set WITH_CONTENT = new HashSet(Arrays.asList("Updated", "Created", "Update-existing", "Merged"));
  /**
   * Finds option letters in a usage text: "[-cRlf]" gives group 1 "cRlf", and "[-m msg]" or "-m "
   * gives group 2 "m".
   */
  private static final Pattern OPTION_GROUP = Pattern.compile("\\[-([A-Za-z]+)\\]|\\[?-([A-Za-z])[ \\]]");

  private final String rootPath;
  private final ConnectionListener listener;
  private GlobalOptions options;
  /**
   * Null while closed; isOpen tests out, and close clears both streams.
   */
  private InputStream in;
  private OutputStream out;
  /**
   * Request names from the server's Valid-requests line, replaced on each handshake.
   */
  private Set validRequests = Collections.emptySet();
  /**
   * Command name to the set of supported ~/.cvsrc options, filled once per command and kept across
   * reopening.
   */
  private final Map supportedArguments = new HashMap();
  private ResponseMonitor monitor;

  /**
   * @param rootPath the repository root path on the server
   * @param listener watches the traffic, may be null
   */
  protected Connection(String rootPath, ConnectionListener listener) {
    this.rootPath = rootPath;
    this.listener = listener;
  }

  /** The CVSROOT of the connection as written to CVS/Root, e.g. ":pserver:joe@host:/cvs". */
  public abstract String getCvsRoot();

  /** Opens the byte streams to the server and hands them over with {@link #setStreams}. */
  protected abstract void connect() throws ConnectionOpenException;

  /** Closes what {@link #connect()} opened. */
  protected abstract void disconnect();

  public String getRootPath() {
    return rootPath;
  }

  /** The global options (cvs -r, -l, -z) sent with every command; may be null. */
  public void setOptions(GlobalOptions options) {
    // The gzip option is read only during open; the -r and -l options are read on each dispatch.
    this.options = options;
  }

  public GlobalOptions getOptions() {
    return options;
  }

  /** The listeners notified of every response of this connection. */
  public synchronized ResponseMonitor getResponseMonitor() {
    // Created once and kept across close and reopen, so its listeners stay attached.
    if (monitor == null) {
      monitor = new ResponseMonitor(getCvsRoot(), rootPath);
    }
    return monitor;
  }

  protected final void setStreams(InputStream in, OutputStream out) {
    // Buffered because readLine takes one byte at a time.
    this.in = new BufferedInputStream(in);
    this.out = out;
  }

  public synchronized boolean isOpen() {
    return out != null;
  }

  /** Opens the connection (if it is not open) and does the protocol handshake. */
  public synchronized void open() throws ConnectionOpenException {
    // Does nothing when already open, so the handshake runs once per opening.
    if (isOpen()) {
      return;
    }
    // connect must have called setStreams, since writeLine writes to out.
    connect();
    try {
      writeLine("Root " + rootPath);
      writeLine("Valid-responses " + VALID_RESPONSES);
      writeLine("valid-requests");
      // Flushed before reading, so the server receives the requests it must answer.
      out.flush();
      String line = readLine();
      // An "error ..." or "E ..." line becomes the message without its first word, e.g. "E no such
      // repository" gives "no such repository".
      if (!line.startsWith("Valid-requests")) {
        throw new ConnectionOpenException(line.startsWith("error") || line.startsWith("E ") ? line.substring(line.indexOf(' ') + 1).trim() : "Unexpected answer: " + line);
      }
      // The names after the keyword, split on single spaces.
      validRequests = new HashSet(Arrays.asList(line.substring("Valid-requests".length()).trim().split(" ")));
      String ok = readLine();
      if (!ok.equals("ok")) {
        throw new ConnectionOpenException("Unexpected answer: " + ok);
      }
      // Sent only when the server accepts it; no answer is read for it.
      if (validRequests.contains("UseUnchanged")) {
        writeLine("UseUnchanged");
      }
      if (options != null && options.isUseGzip() && validRequests.contains("Gzip-stream")) {
        // The request goes out uncompressed and is flushed before the streams are wrapped, so that
        // only later traffic is compressed.
        writeLine("Gzip-stream 6");
        out.flush();
        // syncFlush is true, so each flush() pushes the compressed data out at once instead of
        // holding it in the deflater.
        out = new DeflaterOutputStream(out, new Deflater(6), true);
        in = new BufferedInputStream(new InflaterInputStream(in));
      }
      out.flush();
    } catch (IOException e) {
      // Resets the streams and disconnects, so the next open() starts from scratch.
      close();
      throw new ConnectionException("Connection to " + getCvsRoot() + " failed: " + e.getMessage(), e);
    } catch (ConnectionOpenException e) {
      close();
      throw e;
    }
  }

  /** Closes the connection; it may be opened again. */
  public synchronized void close() {
    if (out != null) {
      try {
        out.flush();
      } catch (IOException e) {
        // the server is gone already
      }
    }
    out = null;
    in = null;
    // Called even when the connection was not open.
    disconnect();
  }

  /** Runs a request over this connection, opening it if needed. */
  public boolean execute(AbstractRequest request, EventManager eventSink, RequestEnvironment environment,
                         ProgressListener progress) throws CvsException {
    open();
    return request.execute(this, eventSink, getResponseMonitor(), environment, progress);
  }

  @Override
  public synchronized boolean dispatch(RequestArguments arguments, DefaultSelector selector, RequestEnvironment environment,
                                       ResponseListener handler) throws CvsException {
    String request = arguments.getType().getName();
    // Ensures the request names are known; a request the server does not list fails before
    // anything is written.
    open();
    if (!validRequests.contains(request)) {
      throw new UnsupportedRequestException(request);
    }
    ResponseMonitor responses = getResponseMonitor();
    // The handler listens only for this request and is detached in the finally block, even when
    // the request fails.
    if (handler != null) {
      handler.attach(responses);
    }
    try {
      RequestWriter writer = new RequestWriter(out, environment.getFileMapper(), selector, listener);
      // Global options precede each request's arguments.
      if (options != null && options.isReadOnly()) {
        writer.writeLine("Global_option -r");
      }
      if (options != null && options.isNoHistoryLogging()) {
        writer.writeLine("Global_option -l");
      }
      arguments.writeArguments(writer, environment);
      // The request name comes last and makes the server run the command.
      writer.writeLine(request);
      writer.flush();
      // True on "ok", false on "error".
      return readResponses(responses);
    } catch (IOException e) {
      // Closed on an I/O failure so that the next call reconnects.
      close();
      throw new WrappedIOException(e);
    } finally {
      if (handler != null) {
        handler.detach(responses);
      }
    }
  }

  /**
   * The options in effect for the command that the server supports: those the user's ~/.cvsrc
   * gives for the command (as the cvs command line client reads it), kept when the server's usage
   * text of the command lists them (e.g. "-c" from "Usage: cvs commit [-cRlf] ...").
   */
  @Override
  public synchronized Set getSupportedArguments(String command, RequestEnvironment environment) throws CvsException {
    Set result = (Set) supportedArguments.get(command);
    if (result != null) {
      return result;
    }
    result = new HashSet();
    // With no wanted options the server is not asked at all, and an empty set is cached.
    Set wanted = readCvsrcOptions(command);
    if (!wanted.isEmpty()) {
      final StringBuilder usage = new StringBuilder();
      ResponseListener collector = new ResponseListener() {
        @Override
        public void processLine(String line, boolean isErrorMessage) {
          usage.append(line).append('\n');
        }
      };
      // "commit" and "checkout" are asked under the request names "ci" and "co"; other commands
      // use their own name.
      RequestType type = new RequestType(command.equals("commit") ? "ci" : command.equals("checkout") ? "co" : command);
      // dispatch is synchronized like this method; Java monitors are reentrant, so this nested
      // call does not block. The usage text comes back as M and E lines that the collector
      // appends.
      dispatch(new RequestArguments() {
        @Override
        public RequestType getType() {
          return type;
        }

        @Override
        public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
          out.writeLine("Argument --help");
        }
      }, DefaultSelector.getInstance(), environment, collector);
      Matcher m = OPTION_GROUP.matcher(usage);
      while (m.find()) {
        // Each letter is kept only when ~/.cvsrc asked for it, e.g. wanted {"-c"} and "[-cRlf]"
        // give {"-c"}.
        String letters = m.group(1) != null ? m.group(1) : m.group(2);
        for (int i = 0; i < letters.length(); i++) {
          String option = "-" + letters.charAt(i);
          if (wanted.contains(option)) {
            result.add(option);
          }
        }
      }
    }
    // Cached even when empty, so the server is asked at most once per command.
    supportedArguments.put(command, result);
    return result;
  }

  /** The single-letter options ~/.cvsrc gives for the command, e.g. {"-c"} for "commit -c". */
  private static Set readCvsrcOptions(String command) {
    Set result = new HashSet();
    File cvsrc = new File(System.getProperty("user.home"), ".cvsrc");
    if (!cvsrc.isFile()) {
      return result;
    }
    try {
      for (Iterator it = CvsReader.readLines(cvsrc).iterator(); it.hasNext();) {
        String[] words = ((String) it.next()).trim().split("\\s+");
        // An empty line splits to a single empty word, which never equals the command.
        if (words.length == 0 || !words[0].equals(command)) {
          continue;
        }
        for (int i = 1; i < words.length; i++) {
          // A dashed word yields one option per letter ("-cf" gives "-c" and "-f"); words without
          // a dash, such as option values, are skipped.
          for (int j = 1; words[i].startsWith("-") && j < words[i].length(); j++) {
            result.add("-" + words[i].charAt(j));
          }
        }
      }
    } catch (IOException e) {
      // an unreadable ~/.cvsrc sets no options
    }
    return result;
  }

  private boolean readResponses(ResponseMonitor responses) throws IOException, CvsException {
    // A Mode or Mod-time response applies to the next file response and is then cleared.
    String mode = null;
    Date modTime = null;
    // Collects the text of MT lines until "MT newline" fires it as one line.
    StringBuilder tagged = new StringBuilder();
    try {
      while (true) {
        String line = readLine();
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? "" : line.substring(space + 1);
        // The loop ends only on "ok", "error" or an exception.
        if (name.equals("ok")) {
          return true;
        } else if (name.equals("error")) {
          return false;
        } else if (name.equals("M") || name.equals("E")) {
          responses.fireLine(argument, name.equals("E"));
        } else if (name.equals("MT")) {
          if (argument.equals("newline")) {
            responses.fireLine(tagged.toString(), false);
            tagged.setLength(0);
          } else if (!argument.startsWith("+") && !argument.startsWith("-")) {
            int sp = argument.indexOf(' ');
            tagged.append(sp < 0 ? "" : argument.substring(sp + 1));
          }
        } else if (name.equals("F")) {
          // flush of stderr: nothing to do
        } else if (name.equals("Mbinary")) {
          responses.fireResponse(new ResponseListener.Response(name, argument, Collections.emptyList(), readContent(), null, null));
        } else if (name.equals("Mod-time")) {
          // A time that fails to parse gives null.
          modTime = parseModTime(argument);
        } else if (name.equals("Mode")) {
          mode = argument;
        } else if (name.equals("Module-expansion")) {
          responses.fireResponse(new ResponseListener.Response(name, argument, Collections.emptyList(), null, null, null));
        } else {
          List lines = new ArrayList();
          byte[] content = null;
          // The number of lines to read after the response line; any name not in these sets is
          // rejected.
          int count = WITH_CONTENT.contains(name) ? 3 : TWO_LINES.contains(name) ? 2 : ONE_LINE.contains(name) || name.equals("Template") ? 1 : -1;
          if (count < 0) {
            throw new CvsException("Unexpected response from server: " + line);
          }
          for (int i = 0; i < count; i++) {
            lines.add(readLine());
          }
          if (WITH_CONTENT.contains(name)) {
            // The mode line of the response overrides an earlier Mode response.
            mode = (String) lines.get(2);
            content = readContent();
          } else if (name.equals("Template")) {
            content = readContent();
          }
          responses.fireResponse(new ResponseListener.Response(name, argument, lines, content, mode, modTime));
          mode = null;
          modTime = null;
        }
      }
    } finally {
      // Fired even when reading fails, so listeners always see the end of the request.
      responses.fireFinished();
    }
  }

  private byte[] readContent() throws IOException {
    // The size line; a "z" prefix marks compressed data, e.g. "z120" reads 120 bytes and then
    // inflates them.
    String size = readLine();
    boolean compressed = size.startsWith("z");
    int length = Integer.parseInt(compressed ? size.substring(1) : size);
    byte[] data = new byte[length];
    int read = 0;
    // A single read may return fewer bytes than asked, so it loops until the block is complete.
    while (read < length) {
      int n = in.read(data, read, length - read);
      if (n < 0) {
        throw new IOException("Connection closed by server");
      }
      read += n;
    }
    if (compressed) {
      InflaterInputStream inflater = new InflaterInputStream(new java.io.ByteArrayInputStream(data));
      // The given length counts compressed bytes; the returned array has the inflated length.
      data = inflater.readAllBytes();
    }
    return data;
  }

  private static Date parseModTime(String text) {
    try {
      // The US locale makes English month names parse under any default locale; a new format is
      // made per call because SimpleDateFormat is not thread-safe.
      return new SimpleDateFormat("d MMM yyyy HH:mm:ss Z", Locale.US).parse(text);
    } catch (ParseException e) {
      return null;
    }
  }

  private void writeLine(String line) throws IOException {
    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    if (listener != null) {
      listener.lineSent(line);
    }
  }

  private String readLine() throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    while (true) {
      // Reads byte by byte so that content bytes after the line stay in the stream for
      // readContent; a carriage return is not stripped.
      int c = in.read();
      if (c < 0) {
        throw new IOException("Connection closed by server");
      }
      if (c == '\n') {
        break;
      }
      buffer.write(c);
    }
    // Decoded only after the whole line is read, so multi-byte UTF-8 characters are not split.
    String line = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    if (listener != null) {
      listener.lineReceived(line);
    }
    return line;
  }
}
