/*
 * Gives the base class the ": Tagging " prefix and shows each name it reports as "Adding tag to
 * <name>" on the progress display.
 */
package calmelio;

public final class TaggingProgressListener extends PrefixedMessageListener {
    public TaggingProgressListener(LineListener context, ProgressDisplay output) {
        super(context, output, ": Tagging ");
    }

    @Override
    protected void handleMessage(String name, ProgressDisplay output) {
        output.setStatusText(TagStrings.getAddingTagMessage(name));
    }
}
