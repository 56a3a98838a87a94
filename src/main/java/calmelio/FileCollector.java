/*
 * Records each walked file, mapped to its local File, in the log parser's pendingFiles set.
 */
package calmelio;


/**
 * Collects the local files of all walked entries.
 */
class FileCollector implements FileVisitor {
    final FileMapper mapper;
    final LogParser logParser;

    FileCollector(final LogParser logParser, final FileMapper mapper) {
        this.logParser = logParser;
        this.mapper = mapper;
    }

    @Override
    public void visitFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isSimulated) {
        // pendingFiles is a HashSet, so a file mapped twice is stored once.
        logParser.pendingFiles.add(mapper.toFile(file));
    }
}
