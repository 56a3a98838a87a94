/*
 * Immutable holder of one label and its value, which HtmlTableBuilder renders as a table row.
 */
package calmelio;

final class LabelValuePair {
    private final String label;

    private final String value;

    LabelValuePair(final String label, final String value) {
        this.label = label;
        this.value = value;
    }

    final String getValue() {
        return value;
    }

    final String getLabel() {
        return label;
    }
}
