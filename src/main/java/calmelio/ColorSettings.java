/*
 * Holds editor colours and three log colours, and saves and loads them through SettingsWriter and
 * SettingsReader. Each getter fills a null field with its default on first call and stores it, so
 * getters never return null. write and read work on the raw fields. A colour that was never set or
 * fetched is passed to the writer as null. read uses null as its fallback, so a missing key leaves
 * the default to be chosen on the next get.
 */
package calmelio;

import java.awt.Color;

public class ColorSettings
implements ColorScheme,
Persistable {
    private Color foregroundText;
    private Color foregroundWhitespace;
    private Color backgroundEditable;
    private Color backgroundReadOnly;
    private Color backgroundGutter;
    /** Colours of the log's branch, normal and dead revisions; created on first access. */
    private LogColor branchColor;
    private LogColor normalColor;
    private LogColor deadColor;

    public LogColor getBranchColor() {
        if (this.branchColor == null) {
            this.branchColor = new LogColor();
        }
        return this.branchColor;
    }

    public LogColor getNormalColor() {
        if (this.normalColor == null) {
            this.normalColor = new LogColor();
        }
        return this.normalColor;
    }

    public LogColor getDeadColor() {
        if (this.deadColor == null) {
            this.deadColor = new LogColor();
        }
        return this.deadColor;
    }

    @Override
    public Color getForegroundText() {
        // Once this runs, BLACK is stored in the field, so a later write passes it like any chosen
        // colour.
        if (this.foregroundText == null) {
            this.foregroundText = Color.BLACK;
        }
        return this.foregroundText;
    }

    @Override
    public Color getForegroundWhitespace() {
        if (this.foregroundWhitespace == null) {
            this.foregroundWhitespace = DefaultColors.WHITESPACE_FOREGROUND;
        }
        return this.foregroundWhitespace;
    }

    @Override
    public Color getBackgroundEditable() {
        if (this.backgroundEditable == null) {
            this.backgroundEditable = DefaultColors.EDITABLE_BACKGROUND;
        }
        return this.backgroundEditable;
    }

    @Override
    public Color getBackgroundReadOnly() {
        if (this.backgroundReadOnly == null) {
            this.backgroundReadOnly = DefaultColors.READ_ONLY_BACKGROUND;
        }
        return this.backgroundReadOnly;
    }

    @Override
    public Color getBackgroundGutter() {
        if (this.backgroundGutter == null) {
            this.backgroundGutter = DefaultColors.GUTTER_BACKGROUND;
        }
        return this.backgroundGutter;
    }

    /**
     * Setting null here makes the next get supply the default again.
     */
    public void setForegroundText(Color color) {
        this.foregroundText = color;
    }

    public void setForegroundWhitespace(Color color) {
        this.foregroundWhitespace = color;
    }

    public void setBackgroundEditable(Color color) {
        this.backgroundEditable = color;
    }

    public void setBackgroundReadOnly(Color color) {
        this.backgroundReadOnly = color;
    }

    public void setBackgroundGutter(Color color) {
        this.backgroundGutter = color;
    }

    @Override
    public void write(SettingsWriter writer) {
        ColorIO.write(writer, "foregroundText", this.foregroundText);
        ColorIO.write(writer, "foregroundWhitespace", this.foregroundWhitespace);
        ColorIO.write(writer, "backgroundEditable", this.backgroundEditable);
        ColorIO.write(writer, "backgroundReadOnly", this.backgroundReadOnly);
        ColorIO.write(writer, "backgroundGutter", this.backgroundGutter);
        writer.writeObject("branchColor", this.branchColor);
        writer.writeObject("normalColor", this.normalColor);
        writer.writeObject("deadColor", this.deadColor);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        // Null as the fallback means a missing key leaves the field empty until a getter fills in
        // the default.
        this.foregroundText = ColorIO.read(reader, "foregroundText", (Color)null);
        this.foregroundWhitespace = ColorIO.read(reader, "foregroundWhitespace", (Color)null);
        this.backgroundEditable = ColorIO.read(reader, "backgroundEditable", (Color)null);
        this.backgroundReadOnly = ColorIO.read(reader, "backgroundReadOnly", (Color)null);
        this.backgroundGutter = ColorIO.read(reader, "backgroundGutter", (Color)null);
        // The cast requires the object stored under each key to be a LogColor; a missing key gives
        // null, which the getter replaces with a new LogColor.
        this.branchColor = (LogColor)reader.readObject("branchColor", (Persistable)null);
        this.normalColor = (LogColor)reader.readObject("normalColor", (Persistable)null);
        this.deadColor = (LogColor)reader.readObject("deadColor", (Persistable)null);
    }
}
