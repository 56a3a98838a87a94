/*
 * Checks the rules under the tag and log jobs one at a time. RevisionParser is tested on revision
 * strings, TagStructure on which tags head the hierarchy, and InputValidator and TagComparator on
 * tag names. AnnotateParser and LogParser are fed real cvs annotate and cvs editors output from a
 * CvsFixture repository. The parser tests call processLine with the stderr flag set as cvs would
 * set it, then call finished. They read what the parsers handed to CommitTest.Events.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the tag and log jobs rest on: revision numbers, tag names and their
 * order, and the annotate and editors parsers on the output of Debian's cvs.
 */
class LogTagRulesTest {

  @TempDir
  File temp;

  @Test
  void revisionNumbersGiveTheirComponentsAndParents() {
    // Each dot-separated field becomes one int; null gives null, and the empty field between two
    // dots fails in integer parsing.
    assertArrayEquals(new int[] {1, 2, 2, 4}, RevisionParser.parseRevision("1.2.2.4"));
    assertNull(RevisionParser.parseRevision(null));
    assertThrows(NumberFormatException.class, () -> RevisionParser.parseRevision("1..2"));
    // a revision's parent is its branch, a branch's the branch it starts on, a branch tag's its branch point
    assertEquals("[1.2.2, 1.2.2, 1.2, null, null]", Arrays.asList(RevisionParser.getParentRevision("1.2.2.4"),
        RevisionParser.getParentRevision("1.2.2.1.4"), RevisionParser.getParentRevision("1.2.0.2"),
        RevisionParser.getParentRevision("1.2.2"), RevisionParser.getParentRevision("1.2")).toString());
    // The range 1 to 5 picks 1.12 out of the surrounding characters; 12 has no dot, and 1. and 1.a
    // have no number after the dot.
    assertTrue(RevisionParser.isRevisionNumber("r1.12;", 1, 5));
    assertFalse(RevisionParser.isRevisionNumber("12", 0, 2));
    assertFalse(RevisionParser.isRevisionNumber("1.", 0, 2));
    assertFalse(RevisionParser.isRevisionNumber("1.a", 0, 3));
  }

  /** The top of the tag hierarchy leaves out the tags that another tag there reaches, in any order. */
  @Test
  void hierarchyTopLeavesOutTagsReachedThroughAnother() {
    TagStructure tags = new TagStructure();
    tags.addTags(new LinkedHashSet<>(Arrays.asList(new TaggedPath("U", "1.2.2.1.2.1"), new TaggedPath("B2", "1.2.2.1.2"),
        new TaggedPath("B1", "1.2.2"), new TaggedPath("B3", "1.4.2"), new TaggedPath("V", "1.4.2.1"))));
    TagRegistry registry = tags.getTagRegistry();
    assertEquals(new HashSet<>(Arrays.asList(registry.getTag("B1", true), registry.getTag("B3", true))),
        tags.getHierarchyTags(null, new HashSet<>()));
  }

  @Test
  void tagNamesAreCheckedAndSortedIgnoringCase() throws Exception {
    assertEquals("Please enter a tag.", refusal(null));
    assertEquals("The tag must start with a letter.", refusal("1_0"));
    // REL-1.0 starts with a letter and is refused for its dot; the next line shows that underscore
    // and hyphen are accepted.
    assertEquals("The tag must not contain any of these characters: ' $,.:;@'.", refusal("REL-1.0"));
    InputValidator.checkTagName("REL_1-0", null);
    TagRegistry registry = new TagRegistry();
    List<Tag> tags = new ArrayList<>(List.of(registry.getTag("beta", false), registry.getTag("REL_1", true),
        registry.getTag("Alpha", false)));
    tags.sort(TagComparator.getInstance());
    // As the expected string shows, tags made with false print with a leading - and tags made with
    // true with +. The order ignores case, so Alpha sorts before beta.
    assertEquals("[-Alpha, -beta, +REL_1]", tags.toString());
    // A rel_1 made with false compares equal to REL_1 made with true, so neither case nor the flag
    // takes part in the comparison.
    assertEquals(0, TagComparator.getInstance().compare(registry.getTag("rel_1", false), tags.get(2)));
  }

  private static String refusal(String name) {
    return assertThrows(ValidationException.class, () -> InputValidator.checkTagName(name, null)).getMessage();
  }

  @Test
  void annotateParserGroupsTheLinesOfEachFile() throws Exception {
    CvsFixture cvs = new CvsFixture(temp, "mod", "a.txt", "sub/c.txt");
    // Text that itself looks like an annotate prefix; the expected result keeps all of it as the
    // line's text.
    CvsFixture.write(new File(cvs.workingCopy, "a.txt"), "x (y z): w\n");
    CvsFixture.cvs(cvs.workingCopy, "commit", "-m", "m", "a.txt");
    CommitTest.Events events = new CommitTest.Events();
    LineParser parser = (LineParser) AnnotateParser.create(events, new EncodingSettings().getReaderFactory(), false);
    // A line before any header belongs to no file; the expected result has no entry with author
    // someone.
    parser.processLine("1.1          (someone 12-Dec-26): a line before any header", false);
    for (String file : new String[] {"a.txt", "sub/c.txt"}) {
      // "Annotations for sub/c.txt" and the stars come on stderr, the lines on stdout
      List<String> lines = Arrays.asList(CvsFixture.cvs(cvs.workingCopy, "annotate", file).split("\n"));
      // Header lines go first with the stderr flag, then the content lines, because CvsFixture.cvs
      // merges both streams into one output.
      for (boolean header : new boolean[] {true, false}) {
        for (String line : lines) {
          if (header == (line.startsWith("Annotations for") || line.startsWith("****"))) {
            parser.processLine(line, header);
          }
        }
      }
    }
    parser.finished();
    StringBuilder parsed = new StringBuilder();
    for (FileAnnotations annotations : events.annotations) {
      parsed.append(annotations.getFileName());
      for (Object entry : annotations.getEntries()) {
        AnnotationLine line = (AnnotationLine) entry;
        parsed.append("|" + line.getRevision() + " " + line.getAuthor() + " " + line.getText());
      }
      parsed.append(";");
    }
    String user = System.getProperty("user.name");
    // The second file is reported by name only, c.txt, and the author is the local user because
    // the fixture commits to a local repository.
    assertEquals("a.txt|1.2 " + user + " x (y z): w;c.txt|1.1 " + user + " sub/c.txt;", parsed.toString());
  }

  @Test
  void editorsParserGivesEachFileItsEditorsAndAnEmptyLogToTheOthers() throws Exception {
    CvsFixture cvs = new CvsFixture(temp, "mod", "a.txt", "b.txt", "c.txt");
    CvsFixture.cvs(cvs.workingCopy, "edit", "a.txt", "b.txt");
    CommitTest.Events events = new CommitTest.Events();
    // The visitor names all three files, which is how c.txt, which nobody edits, still gets a log,
    // an empty one.
    LogParser parser = new LogParser(events, new FileMapper(cvs.workingCopy), visitor -> {
      visitor.visitFile(new CvsFile("a.txt"), null, false);
      visitor.visitFile(new CvsFile("b.txt"), null, false);
      visitor.visitFile(new CvsFile("c.txt"), null, false);
    });
    // "a.txt\tuser\tSat Dec 12 15:11:35 2026 -0000\thost\tdir"; a further editor of a.txt comes as "\tuser\t..."
    String[] lines = CvsFixture.cvs(cvs.workingCopy, "editors").split("\n");
    // An error line on stderr adds no editor, even though it has as many tab-separated fields as
    // an editor line.
    parser.processLine("cvs editors: an error line\tis\tnot\tan\teditor", true);
    // Too few fields: this adds no editor, as the count of 2 for a.txt shows.
    parser.processLine("a.txt\tshort line", false);
    parser.processLine(lines[0], false);
    // Without the file name the line has the tab-led form of a further editor, which counts toward
    // the previous file, a.txt.
    parser.processLine(lines[0].substring("a.txt".length()), false);
    parser.processLine(lines[1], false);
    parser.finished();
    StringBuilder parsed = new StringBuilder();
    for (FileLog log : events.editors) {
      parsed.append(log.getDirectory().getName() + " " + log.getEntries().size() + ";");
    }
    assertEquals("a.txt 2;b.txt 1;c.txt 0;", parsed.toString(), String.join("\n", lines));
  }
}
