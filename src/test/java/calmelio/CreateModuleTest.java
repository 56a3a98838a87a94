/*
 * Imports a directory holding two text files, one of them in a subdirectory, and a binary file
 * into the pserver repository, using the same ModuleSpec and OperationExecutor path the wizard's
 * finish uses. It then checks the result in two places: the repository, through cvs rlog, and the
 * directory's own CVS metadata, which shows that the directory has become a working copy.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Create module as the wizard's finish runs it: a ModuleSpec whose import request has
 * the file types page's binary rule, run by an OperationExecutor of the profile in the directory.
 */
class CreateModuleTest {

  @TempDir
  File temp;

  @Test
  void directoryBecomesAModuleWithBinaryFilesKbAndAWorkingCopy() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      CheckoutTest.login(server);
      File dir = new File(temp, "tool");
      CvsFixture.write(new File(dir, "a.txt"), "text\n");
      CvsFixture.write(new File(dir, "sub/b.txt"), "b\n");
      // Bytes 0 and 255 make this content that only the *.bin binary rule added below keeps byte
      // for byte.
      Files.write(new File(dir, "logo.bin").toPath(), new byte[] {0, 1, 2, (byte) 255});
      ModuleSpec spec = new ModuleSpec("tool");
      spec.setMessage("created");
      spec.setVendorTag("vendor");
      spec.setReleaseTag("start");
      spec.getRequest().addKeywordRule("*.bin", KeywordSubstitution.BINARY);
      OperationExecutor executor = OperationExecutor.create(ProfileFactory.create(server.cvsRoot(), new Environment()),
          dir, WorkspaceSettings.create(new ConnectionSettings(), new CvsSettings()));
      ErrorSink sink = new ErrorSink();

      assertTrue(executor.execute(spec, CheckoutTest.monitor(), new UserInput(DialogHost.of(null)), sink),
          sink.getErrors().toString());
      String log = CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "-h", "tool");
      assertTrue(log.contains("tool/sub/b.txt,v") && log.contains("tool/a.txt,v"), log);
      // Splitting with limit -1 yields one more piece than there are matches, so a length of 2
      // means exactly one file's header reads binary.
      assertTrue(log.split("keyword substitution: b\n", -1).length == 2, log);
      String entries = PserverFixture.read(new File(dir, "CVS/Entries"));
      assertTrue(entries.contains("/a.txt/1.1.1.1/") && entries.contains("/logo.bin/1.1.1.1/") && entries.contains("-kb"), entries);
      assertTrue(new File(dir, "sub/CVS/Entries").isFile());
      assertTrue(PserverFixture.read(new File(dir, "CVS/Root")).contains(":pserver:"));
    }
  }
}
