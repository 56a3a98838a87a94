package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs CVS commands for one project with the cvs program: each command gets the project's global
 * options, and its output is decoded in the project's encoding.
 */
public final class CommandManager {
  private final ReaderFactory readerFactory;
  private final List<String> globalOptions;

  CommandManager(ReaderFactory readerFactory, List<String> globalOptions) {
    this.readerFactory = Assert.notNull(readerFactory);
    this.globalOptions = new ArrayList<>(globalOptions);
  }

  /**
   * Runs "cvs [global options] args" in the directory, waits for it and returns its standard
   * output lines; messages on its error output are dropped.
   */
  List<String> run(File directory, String... args) throws IOException {
    List<String> command = new ArrayList<>();
    command.add("cvs");
    command.addAll(globalOptions);
    command.addAll(Arrays.asList(args));
    Process process = new ProcessBuilder(command).directory(directory)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    process.getOutputStream().close();
    List<String> lines = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(readerFactory.createReader(process.getInputStream()))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        lines.add(line);
      }
    }
    try {
      process.waitFor();
    } catch (InterruptedException e) {
      process.destroy();
      Thread.currentThread().interrupt();
      throw new IOException("Interrupted while running cvs", e);
    }
    return lines;
  }
}
