package calmelio;

import java.io.IOException;

/**
 * Request that writes the owner's files as arguments, after "--" so none of them are read as
 * options.
 */
class CommandArgs implements Request {
    final ArgumentsCommand owner;

    CommandArgs(final ArgumentsCommand owner) {
        this.owner = owner;
    }

    @Override
    public RequestType getRequestType() {
        return RequestTypes.ARGUMENTS;
    }

    @Override
    public void writeArguments(final RequestOutput args, final CommandContext context)
        throws IOException {
        Requests.writeArgument("--", args);

        Requests.writeFiles(owner.files, args);
    }
}
