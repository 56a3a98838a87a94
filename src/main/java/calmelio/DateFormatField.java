/*
 * Field offering preset date or time patterns that keeps a FormatTarget in step with the current
 * text. Each validation rechecks the text: an accepted pattern is stored and sent to the target as
 * a SimpleDateFormat, while a rejected one sets both to null. After a rejection, getValidPattern
 * throws. setPattern changes the value and text with validation suppressed, then updates the
 * format once.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DateFormatField extends ValidatedField {
    private final FormatTarget target;
    private final boolean useTime;
    private String pattern;
    private boolean updating;

    public DateFormatField(String title, FormatTarget target, boolean useTime) {
        super(title);
        this.target = Assert.notNull(target);
        this.useTime = useTime;
        // A set, so a locale default equal to one of the fixed patterns is listed only once;
        // sorting then gives a stable order.
        Set patterns = new HashSet();
        if (useTime) {
            patterns.add("HH:mm");
            patterns.add("hh:mm a");
            patterns.add("HH:mm:ss");
            patterns.add("hh:mm:ss a");
            String defaultPattern = FormatUtil.patternOf(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
            if (defaultPattern != null)
                patterns.add(defaultPattern);
        } else {
            patterns.add("yyyy-MM-dd");
            patterns.add("yyyy/MM/dd");
            patterns.add("dd.MM.yyyy");
            patterns.add("MM/dd/yyyy");
            String defaultPattern = FormatUtil.patternOf(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
            if (defaultPattern != null)
                patterns.add(defaultPattern);
        }
        UiUtil.applyDefaults(getComponent());
        List options = new ArrayList(patterns);
        Collections.sort(options);
        setOptions(options, false);
        initialize();
    }

    @Override
    protected void onValidate() {
        // While setPattern changes the value and text, validation is skipped entirely; setPattern
        // runs updateFormat itself afterwards.
        if (updating)
            return;
        updateFormat();
        super.onValidate();
    }

    @Override
    public void setLimit(int maxChars) {
        // Do nothing
    }

    public String getValidPattern() throws ValidationException {
        if (pattern == null) {
            throw new ValidationException(
                this, "The specified format is invalid.",
                "Choose or customize one from the predefined values."
            );
        }
        return pattern;
    }

    public void setPattern(String pattern) {
        updating = true;
        try {
            setValue(pattern);
            setText(pattern);
        } finally {
            updating = false;
        }
        updateFormat();
    }

    private void updateFormat() {
        String newPattern = getText();
        // useTime picks which letter string the text is checked against with
        // FormatUtil.containsNone; null text or a failed check clears the pattern and the target's
        // format.
        if (newPattern == null || !FormatUtil.containsNone(newPattern, useTime ? "dDFEGMSwWyzZ" : "ahHkKsmSzZ")) {
            pattern = null;
            target.setFormat(null);
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(newPattern);
            pattern = newPattern;
            target.setFormat(format);
        } catch (IllegalArgumentException exc) {
            pattern = null;
            target.setFormat(null);
        }
    }
}
