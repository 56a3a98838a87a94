package calmelio;

/**
 * Progress listener that reports each file as it is tagged.
 */
public final class TaggingProgressListener extends AbstractProgressListener {
    public TaggingProgressListener(JobContext context, ProgressOutput output) {
        super(context, output, ": Tagging ");
    }

    @Override
    protected void writeProgressMessage(String name, ProgressOutput output) {
        // The name is the item the session reports progress for.
        output.write(TagStrings.getAddingTagMessage(name));
    }
}
