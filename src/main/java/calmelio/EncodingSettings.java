package calmelio;

/**
 * The file encoding of a project's text files and the file name patterns the encoding does not
 * apply to. Stored in the same level as the project's CVS settings.
 */
public final class EncodingSettings {
  static final Logger LOG = LoggerFactory.getLogger("sm.encoding");

  /** Null means the platform's default encoding. */
  private String encoding;
  /** White-space separated file name patterns, e.g. "*.bin *.dat"; empty for none. */
  private String ignorePatterns = "";

  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  /**
   * True when an encoding is configured; otherwise text is read with detection.
   */
  public boolean isEncodingEnabled() {
    return encoding != null;
  }

  public String getIgnorePatterns() {
    return ignorePatterns;
  }

  public void setIgnorePatterns(String ignorePatterns) {
    // Null is stored as empty, so the patterns are never null.
    this.ignorePatterns = ignorePatterns == null ? "" : ignorePatterns;
  }

  /** Readers in the configured encoding, else the platform default. */
  public ReaderFactory getReaderFactory() {
    // Each call makes a new factory and hands it these settings themselves, not a copy of the
    // encoding.
    return new InputReaderFactory(this);
  }

  /** Writers in the configured encoding, else the platform default. */
  public WriterFactory getWriterFactory() {
    return new OutputWriterFactory(this);
  }

  /** Text readers in the configured encoding, else detecting the encoding. */
  public ReaderFactory getTextReaderFactory() {
    return new AutoDetectInputReaderFactory(this);
  }

  /** Text writers in the configured encoding, else detecting the encoding. */
  public WriterFactory getTextWriterFactory() {
    return new AutoDetectOutputWriterFactory(this);
  }

  public void write(SettingsWriter writer) {
    writer.writeString("encoding", encoding);
    writer.writeString("ignorePatterns", ignorePatterns);
  }

  public void read(SettingsReader reader) throws SettingsException {
    // The current value is passed as the fallback when reading.
    setEncoding(reader.readString("encoding", encoding));
    // Goes through the setter so that a null read here becomes empty.
    setIgnorePatterns(reader.readString("ignorePatterns", ignorePatterns));
  }
}
