/*
 * Holds the per-project CVS flags for gzip, no history logging and read-only checkout, plus the
 * nested encoding settings, and persists them through the settings writer and reader. applyTo
 * copies the three flags onto a GlobalOptions.
 */
package calmelio;

/**
 * Project-local settings for the CVS protocol.
 */
public final class CvsSettings implements Persistable {
    private final CvsEncodingSettings filterSettings =
            new CvsEncodingSettings();
    private boolean useGzip;
    private boolean noHistoryLogging;
    private boolean checkoutReadOnly;

    public CvsEncodingSettings getFilterSettings() {
        return filterSettings;
    }

    public boolean isNoHistoryLogging() {
        return noHistoryLogging;
    }

    public void setNoHistoryLogging(boolean noHistoryLoging) {
        this.noHistoryLogging = noHistoryLoging;
    }

    public boolean isUseGzip() {
        return useGzip;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }

    public boolean isCheckoutReadOnly() {
        return checkoutReadOnly;
    }

    public void setCheckoutReadOnly(boolean checkoutReadOnly) {
        this.checkoutReadOnly = checkoutReadOnly;
    }

    public void applyTo(GlobalOptions cfg) {
        Assert.notNull(cfg);
        cfg.setReadOnly(checkoutReadOnly);
        cfg.setNoHistoryLogging(noHistoryLogging);
        cfg.setUseGzip(useGzip);
    }

    @Override
    public void write(SettingsWriter context) {
        context.putBoolean("useGzip", useGzip);
        context.putBoolean("noHistoryLogging", noHistoryLogging);
        context.putBoolean("checkoutReadOnly", checkoutReadOnly);
        // The nested encoding settings write into the same context after the flags; read restores
        // them in the same order.
        filterSettings.write(context);
    }

    @Override
    public void read(SettingsReader state)
            throws SettingsException {
        // A missing useGzip key reads as true, while the other two flags keep their current
        // values, false for a new instance.
        setUseGzip(state.getBoolean("useGzip", true));
        setNoHistoryLogging(state.getBoolean("noHistoryLogging",
                noHistoryLogging));
        setCheckoutReadOnly(state.getBoolean(
                "checkoutReadOnly", checkoutReadOnly));
        filterSettings.read(state);
    }
}
