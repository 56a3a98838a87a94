/*
 * Writes the arguments of a history query for one path, relying on HistoryRequest for the date and
 * for whether the path is a directory. The order is fixed: -a, an optional -D date, -p or -f with
 * the path, -x AMR, -z +0000 and the "--" marker.
 */
package calmelio;

import java.io.IOException;

class HistoryArguments implements RequestArguments {
    final String path;
    final HistoryRequest request;

    HistoryArguments(HistoryRequest request, String path) {
        this.request = request;
        this.path = path;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.HISTORY;
    }

    /**
     * Writes the history arguments: -a [-D date] -f path -x AMR -z +0000 --
     */
    @Override
    public void writeArguments(RequestWriter out,
                               RequestEnvironment options) throws IOException {
        RequestUtil.sendArgument("-a", out);
        if (request.date != null) {
            RequestUtil.sendOption("-D", request.date,
                    out);
        }
        RequestUtil.sendArgument(request.isDirectory() ? "-p" : "-f", out);
        RequestUtil.sendArgument(path, out);
        RequestUtil.sendArgument("-x", out);
        RequestUtil.sendArgument("AMR", out);
        RequestUtil.sendArgument("-z", out);
        // Requests times in the +0000 zone.
        RequestUtil.sendArgument("+0000", out);
        RequestUtil.sendArgument("--",
                out);
    }
}
