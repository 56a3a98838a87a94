/*
 * Font choice for text views. A platform default is picked at construction, and the values are
 * persisted under fontFamily, fontSize and antialiasing. setFamily and setSize check their input,
 * and read goes through them, so stored values pass the same checks as values set in code.
 */
package calmelio;

public final class FontSettings
implements FontConfig,
Persistable {
    private String family;
    private int size;
    private boolean allowAntiAliasing;

    /**
     * Tries a preferred monospaced font for the platform, with anti-aliasing on; when none is
     * available, or on another platform, family stays null and the block below sets Monospaced at
     * size 11 without anti-aliasing.
     */
    public FontSettings() {
        if (Platform.isWindows()) {
            if (FontUtil.isAvailable("Bitstream Vera Sans Mono")) {
                this.family = "Bitstream Vera Sans Mono";
                this.size = 11;
                this.allowAntiAliasing = true;
            } else if (FontUtil.isAvailable("Lucida Console")) {
                this.family = "Lucida Console";
                this.size = 11;
                this.allowAntiAliasing = true;
            }
        } else if (Platform.isMac() && FontUtil.isAvailable("Andale Mono")) {
            this.family = "Andale Mono";
            this.size = 11;
            this.allowAntiAliasing = true;
        }
        if (this.family == null) {
            this.family = "Monospaced";
            this.size = 11;
            this.allowAntiAliasing = false;
        }
    }

    @Override
    public String getFamily() {
        return this.family;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public boolean isAntialiased() {
        return this.allowAntiAliasing;
    }

    public void setFamily(String family) {
        // An unavailable family is replaced, so getFamily only returns a name that passed this
        // check or a platform default.
        if (!FontUtil.isAvailable(family)) {
            family = "Monospaced";
        }
        this.family = family;
    }

    public void setSize(int size) {
        // Clamped with the bounds 6 and 40, so a stored value of 50 comes back as 40.
        this.size = MathUtil.clamp(6, size, 40);
    }

    public void setAntialiased(boolean antialiased) {
        this.allowAntiAliasing = antialiased;
    }

    @Override
    public void write(SettingsWriter writer) {
        writer.putString("fontFamily", this.family);
        writer.putInt("fontSize", this.size);
        writer.putBoolean("antialiasing", this.allowAntiAliasing);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        // The current values serve as fallbacks for missing keys, and each value read goes through
        // its setter.
        this.setFamily(reader.getString("fontFamily", this.family));
        this.setSize(reader.getInt("fontSize", this.size));
        this.setAntialiased(reader.getBoolean("antialiasing", this.allowAntiAliasing));
    }
}
