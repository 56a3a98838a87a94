package calmelio;

/**
 * Builds the {@link CommandManager} of a project from its settings: the encoding of the server's
 * messages and the global options (compression, read-only checkout, no history logging).
 */
public final class CommandFactory {
  private final ReaderFactory readerFactory;
  private CvsSettings settings;

  /** A factory without global options, decoding the server's messages with the reader factory. */
  public CommandFactory(ReaderFactory readerFactory) {
    this.readerFactory = Assert.notNull(readerFactory);
  }

  /** The factory for a project with the given settings. */
  public static CommandFactory create(CvsSettings settings) {
    CommandFactory factory = settings.getFilterSettings().createCommandFactory();
    // Set only here. A factory built by the constructor keeps null settings, and its managers run
    // without global options.
    factory.settings = settings;
    return factory;
  }

  public CommandManager getManager() {
    // A new manager on each call.
    return new CommandManager(readerFactory, settings);
  }
}
