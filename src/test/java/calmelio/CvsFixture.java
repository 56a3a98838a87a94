package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: a local CVS repository made with Debian's cvs, a module imported into it and a
 * working copy checked out of it.
 */
final class CvsFixture {
  final File root;
  final File repository;
  final File workingCopy;

  CvsFixture(File root, String module, String... files) throws Exception {
    this.root = root;
    this.repository = new File(root, "repo");
    File source = new File(root, "source");
    for (String name : files) {
      // Each file's content is its own name plus a newline, which tests compare against, e.g.
      // "a.txt\n".
      write(new File(source, name), name + "\n");
    }
    cvs(root, "-d", repository.getPath(), "init");
    // Import runs inside source, so the contents of source become the module.
    cvs(source, "-d", repository.getPath(), "import", "-m", "initial", module, "vendor", "start");
    cvs(root, "-d", repository.getPath(), "checkout", "-d", "wc", module);
    this.workingCopy = new File(root, "wc");
  }

  static void write(File file, String text) throws IOException {
    // Missing parent folders are created. An existing file is overwritten.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** Runs cvs in the given directory and returns its output; fails on a non-zero exit. */
  static String cvs(File dir, String... args) throws Exception {
    String[] command = new String[args.length + 1];
    command[0] = "cvs";
    System.arraycopy(args, 0, command, 1, args.length);
    // stderr is merged into stdout, so a failure message carries cvs's complaint.
    Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
    // Output is read in full before waitFor, so a full pipe cannot stall the process.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (process.waitFor() != 0) {
      throw new IOException("cvs failed: " + output);
    }
    return output;
  }
}
