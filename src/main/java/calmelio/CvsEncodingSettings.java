/*
 * Bundles keyword settings, encoding settings and a UTF-16 auto-detection flag, and assembles from
 * them the factories and filters used for CVS commands, line-based input and output, and streams.
 * Each create method builds a new object from the settings as they are at call time. write and
 * read handle the parts in the same order: keyword settings, then encoding settings, then the
 * flag.
 */
package calmelio;

public final class CvsEncodingSettings {
    private final KeywordSettings keywordSettings = new KeywordSettings();
    private final EncodingSettings encodingSettings = new EncodingSettings();
    private boolean autoDetectUtf16;

    public KeywordSettings getKeywordSettings() {
        return keywordSettings;
    }

    public EncodingSettings getEncodingSettings() {
        return encodingSettings;
    }

    public boolean isAutoDetectUtf16() {
        return autoDetectUtf16;
    }

    public void setAutoDetectUtf16(boolean autoDetectUtf16) {
        this.autoDetectUtf16 = autoDetectUtf16;
    }

    public CommandFactory createCommandFactory() {
        return new CommandFactory(encodingSettings.getReaderFactory());
    }

    public InputFilter createInputFilter(FilterHandler outputFilterFactory, boolean binary) {
        LineSplitterFactory lineSplitterFactory;
        // A true binary flag picks the keyword-aware splitter, which also receives
        // keywordSettings. Both branches use the text reader factory and the platform line
        // separator.
        if (binary) {
            lineSplitterFactory = LineSplitterFactories.createWithKeywords(encodingSettings.getTextReaderFactory(), keywordSettings, Platform.getLineSeparator());
        } else {
            lineSplitterFactory = LineSplitterFactories.create(encodingSettings.getTextReaderFactory(), Platform.getLineSeparator());
        }
        return new LineInputFilter(lineSplitterFactory, outputFilterFactory);
    }

    /**
     * Mirrors createInputFilter: binary selects the keyword-aware line factory.
     */
    public OutputFilter createOutputFilter(InputProvider inputProvider, FilterHandler outputFilterFactory, boolean binary) {
        LineFactory lineFactory;
        if (binary) {
            lineFactory = LineFactories.createWithKeywords(encodingSettings.getTextWriterFactory(), keywordSettings);
        } else {
            lineFactory = LineFactories.create(encodingSettings.getTextWriterFactory());
        }
        // Here the line separator goes to the filter itself, whereas the input side hands it to
        // the splitter factory.
        return new LineOutputFilter(lineFactory, inputProvider, outputFilterFactory, Platform.getLineSeparator());
    }

    public StreamFactory createStreamFactory() {
        // Streams use the plain reader and writer factories rather than the text variants, and
        // also receive the UTF-16 flag.
        return StreamFactories.create(encodingSettings.getReaderFactory(), encodingSettings.getWriterFactory(), autoDetectUtf16);
    }

    public void write(SettingsWriter parent) {
        keywordSettings.write(parent);
        encodingSettings.write(parent);
        parent.writeBoolean("autoDetectUtf16", autoDetectUtf16);
    }

    public void read(SettingsReader parent) throws SettingsException {
        keywordSettings.read(parent);
        encodingSettings.read(parent);
        // The current value is passed as the default, so it is kept when no stored value is found.
        autoDetectUtf16 = parent.readBoolean("autoDetectUtf16", autoDetectUtf16);
    }
}
