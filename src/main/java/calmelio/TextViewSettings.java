/*
 * Text view options: tab size, whitespace display and line number display. They are persisted
 * under the name TextComponentViewSettings. createRegistry maps that name to this class and its
 * factory. createProxy passes settings to SettingsCopier.copy with that registry, and
 * createHandler wraps them in the Model that the settings panel edits. Tab size starts at 4 and is
 * clamped to 1..16 both when set and when read.
 */
package calmelio;

public final class TextViewSettings
implements Persistable {
    private int tabSize = 4;
    private boolean showWhitespaces;
    private boolean showLineNumbers;

    public static TextViewSettings createProxy(TextViewSettings settings) {
        return (TextViewSettings)SettingsCopier.copy(settings, new CopyContext(TextViewSettings.createRegistry()));
    }

    public static Model createHandler(TextViewSettings settings) {
        return new Model(settings, TextViewSettings.createRegistry());
    }

    public static SettingsRegistry createRegistry() {
        SettingsRegistry registry = new SettingsRegistry();
        registry.register("TextComponentViewSettings", TextViewSettings.class, new TextViewSettingsFactory());
        return registry;
    }

    public int getTabSize() {
        return this.tabSize;
    }

    public void setTabSize(int tabSize) {
        this.tabSize = MathUtil.clamp(1, tabSize, 16);
    }

    public boolean isShowWhitespaces() {
        return this.showWhitespaces;
    }

    public void setShowWhitespaces(boolean showWhitespaces) {
        this.showWhitespaces = showWhitespaces;
    }

    public boolean isShowLineNumbers() {
        return this.showLineNumbers;
    }

    public void setShowLineNumbers(boolean showLineNumbers) {
        this.showLineNumbers = showLineNumbers;
    }

    @Override
    public void write(SettingsWriter writer) {
        writer.putInt("tabSize", this.tabSize);
        writer.putBoolean("showWhitespaces", this.showWhitespaces);
        writer.putBoolean("showLineNumbers", this.showLineNumbers);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        // Only the tab size goes through its setter, so a stored value outside 1..16 is clamped,
        // while the booleans are taken as read.
        this.setTabSize(reader.getInt("tabSize", this.tabSize));
        this.showWhitespaces = reader.getBoolean("showWhitespaces", this.showWhitespaces);
        this.showLineNumbers = reader.getBoolean("showLineNumbers", this.showLineNumbers);
    }
}
