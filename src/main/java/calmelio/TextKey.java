/*
 * Map key for a node's text, with a hash computed once from the text at construction. equals
 * compares the cached hashes first and only then normalizes both texts, ignoring whitespace and
 * case. Because the hash is fixed at construction, a node's text must not change while its key is
 * in a map.
 */
package calmelio;

 final class TextKey {
    private final IndexedItem node;
    private final int hash;

    public TextKey(IndexedItem node) {
        this.node = Assert.notNull(node);
        this.hash = TextKey.hashText(node.getText());
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        TextKey textKey = (TextKey)o;
        if (textKey.hash != this.hash) {
            return false;
        }
        return TextNormalizer.normalize(this.node.getText(), true, true).equals(TextNormalizer.normalize(textKey.node.getText(), true, true));
    }

    public int hashCode() {
        return this.hash;
    }

    private static int hashText(String text) {
        int key = 0;
        int length = text.length();
        for (int i = 0; i < length; ++i) {
            key = TextNormalizer.hashChar(text.charAt(i), key, true, true);
        }
        return key;
    }
}
