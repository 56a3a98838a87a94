package calmelio;

final class UntagProgressListener extends AbstractProgressListener {
    public UntagProgressListener(JobContext context, ProgressOutput output) {
        super(context, output, ": Untagging ");
    }

    @Override
    protected void writeProgressMessage(String name, ProgressOutput output) {
        output.write(TagStrings.getRemovingTagMessage(name));
    }
}
