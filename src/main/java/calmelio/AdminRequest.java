/*
 * Carries the file, name and description of an admin -m request. AdminArguments reads these
 * package-private fields and calls createConfig when writing.
 */
package calmelio;

/**
 * The <code>admin -m</code> command.
 */
public final class AdminRequest extends AbstractRequest {
    final CvsFile file;

    final String name;

    final String description;

    public AdminRequest(CvsFile file, String name, String description) {
        Assert.notNull(file);
        Assert.notNull(name);
        Assert.notNull(description);

        this.file = file;
        this.name = name;
        this.description = description;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink,
                           ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress) throws CvsException {
        return dispatcher.dispatch(new AdminArguments(this), DefaultSelector.getInstance(),
                options, getResponseHandler());
    }

    @Override
    public String describe() {
        // Matches the -m argument that AdminArguments sends, without the file.
        return "admin -m" + name + ":" + description;
    }

    /**
     * Builds a fresh entry named after the file, with its revision set to the request's name
     * rather than read from the admin area.
     */
    final Entry createConfig() {
        Entry config = Entry.forName(file.getName());
        config.setRevision(name);
        return config;
    }
}
