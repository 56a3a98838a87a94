/*
 * Factory the settings registry uses to create a TextViewSettings that starts with its defaults.
 */
package calmelio;

final class TextViewSettingsFactory
implements SettingsFactory {
    @Override
    public Persistable create() {
        return new TextViewSettings();
    }
}
