/*
 * Progress listener with the ": Untagging " prefix that shows each reported name as "Removing tag
 * from <name>".
 */
package calmelio;

final class UntagProgressListener extends PrefixedMessageListener {
    public UntagProgressListener(LineListener context, ProgressDisplay output) {
        super(context, output, ": Untagging ");
    }

    @Override
    protected void handleMessage(String name, ProgressDisplay output) {
        output.setStatusText(TagStrings.getRemovingTagMessage(name));
    }
}
