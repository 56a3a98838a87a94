/*
 * Writes the arguments of a single-file admin -m request. It sends the name and description joined
 * as one quoted argument, then the "--" marker. Next come a directory line mapping "." to the
 * repository path of the file's parent and the entry from AdminRequest.createConfig. The file and
 * its bare name are sent last.
 */
package calmelio;

import java.io.IOException;

class AdminArguments implements RequestArguments {
    final AdminRequest request;

    AdminArguments(AdminRequest request) {
        this.request = request;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADMIN;
    }

    /**
     * Writes the admin arguments: -m name:description --, the directory, entry and file.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options)
            throws IOException {
        // For name "1.3" and description "typo", this sends -m1.3:typo.
        RequestUtil.sendQuotedArgument("-m" + request.name + ":" + request.description, out);
        RequestUtil.sendArgument("--", out);

        BaseDirectory base = options.getBaseDirectory();
        AdminArea adminArea = options.getAdminArea();
        String relPath = base.getRepositoryPath(request.file.getParent(), adminArea);

        out.write(new DirectoryLine(".", relPath));

        RequestUtil.sendEntry(request.createConfig(), out);
        RequestUtil.sendFile(request.file, out);
        RequestUtil.sendArgument(request.file.getName(), out);
    }
}
