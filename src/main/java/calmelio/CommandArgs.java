/*
 * Writes the arguments request: a "--" separator followed by the owner's paths, so no path is
 * taken as an option.
 */
package calmelio;

import java.io.IOException;

class CommandArgs implements RequestArguments {
    /**
     * The owner's files are read when the arguments are written, not when this object is built.
     */
    final ArgumentsCommand owner;

    CommandArgs(final ArgumentsCommand owner) {
        this.owner = owner;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ARGUMENTS;
    }

    @Override
    public void writeArguments(final RequestWriter args, final RequestEnvironment context)
        throws IOException {
        RequestUtil.sendArgument("--", args);

        RequestUtil.sendPaths(owner.files, args);
    }
}
