package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link CommandManager} of a project from its settings: the encoding of the command
 * output and the global options (compression, read-only checkout, no history logging).
 */
public final class CommandFactory {
  private final ReaderFactory readerFactory;
  private final List<String> globalOptions = new ArrayList<>();

  /** A factory without global options, decoding the command output with the reader factory. */
  public CommandFactory(ReaderFactory readerFactory) {
    this.readerFactory = Assert.notNull(readerFactory);
  }

  /** The factory for a project with the given settings. */
  public static CommandFactory create(CvsSettings settings) {
    CommandFactory factory = settings.getFilterSettings().createCommandFactory();
    if (settings.isUseGzip()) {
      factory.globalOptions.add("-z3");
    }
    if (settings.isCheckoutReadOnly()) {
      factory.globalOptions.add("-r");
    }
    if (settings.isNoHistoryLogging()) {
      factory.globalOptions.add("-l");
    }
    return factory;
  }

  public CommandManager getManager() {
    return new CommandManager(readerFactory, globalOptions);
  }
}
