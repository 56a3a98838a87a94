/*
 * Writes the arguments of a checkout of one file: "-d" with the request's directory, an optional
 * -r tag, the "--" marker, the file's path, and then the base directory. CheckoutRequest passes a
 * file it has already resolved against the environment, and the tag and directory are read from
 * its package-private fields.
 */
package calmelio;

import java.io.IOException;

class CheckoutArguments implements RequestArguments {
    final CvsFile file;
    final CheckoutRequest request;

    CheckoutArguments(CheckoutRequest request, CvsFile file) {
        this.request = request;
        this.file = file;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.CHECKOUT;
    }

    /**
     * Writes the checkout arguments: -d dir [-r tag] -- path.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options)
            throws IOException {
        RequestUtil.sendArgument("-d", out);
        RequestUtil.sendArgument(request.directory, out);
        if (request.tag != null) {
            RequestUtil.sendOption("-r", request.tag, out);
        }
        RequestUtil.sendArgument("--", out);
        RequestUtil.sendArgument(PathUtil.toFilePath(file, false), out);
        RequestUtil.sendBase(options.getBaseDirectory(), out);
    }
}
