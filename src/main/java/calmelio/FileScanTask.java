/*
 * Walks a directory tree breadth-first and turns the files it finds into FileTypeRule entries
 * keyed by extension pattern, each marked ignored, text or binary. It then passes them to the
 * handler through a ScanResultsNotifier scheduled with ThreadCheck.runLater. Per-directory
 * IgnoreRules decide which entries the walk skips, while the rules loaded at construction decide
 * which names become IGNORE_FILE rules. The first file seen for a pattern fixes that pattern's
 * rule.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FileScanTask implements ProgressTask
{
    private final File root;
    final ScanResultHandler handler;
    private final TextFileDetector detector;
    private final IgnoreRules rules;

    public FileScanTask(File root, ScanResultHandler handler, ImportOptions settings)
    {
        Assert.notNull(root);
        Assert.notNull(handler);
        Assert.notNull(settings);
        this.root = root;
        this.handler = handler;
        this.detector = new TextFileDetector(settings);
        // These rules are loaded without a directory and back isIgnoredName, not the per-directory
        // skips in run.
        rules = IgnoreRules.load();
        rules.reload();
    }

    @Override
    public void run(ProgressMonitor monitor, TaskCallback control)
    {
        monitor.report(Labels.translate("Scanning files"));
        // Keyed by pattern such as "*.txt", or by the bare name when there is no extension, giving
        // one rule per key.
        final Map files = new HashMap();
        // Directories waiting to be listed, taken from the front so the walk is breadth-first.
        final List remainingDirs = new ArrayList();
        File dir = root;
        while (dir != null) {
            // Shadows the field: these rules come from the directory being listed.
            IgnoreRules rules = IgnoreRules.load(dir);
            rules.reload();
            final List children = FileUtil.listFiles(dir);
            for (Iterator it = children.iterator(); it.hasNext(); ) {
                File file = (File)it.next();
                // CVS administrative folders, matched case-insensitively, are never scanned.
                if (Strings.equalsIgnoreCase(file.getName(), "CVS"))
                    continue;
                if (rules.isIgnored(file.getName()))
                    continue;
                if (file.isDirectory())
                    remainingDirs.add(file);
                else
                    scanFile(file, files);
            }
            // remove(0) on an ArrayList shifts the remaining entries, so each step costs time
            // proportional to the queue length.
            dir = remainingDirs.size() > 0 ?
                (File)remainingDirs.remove(0) : null;
        }
        final List entries = new ArrayList(files.values());
        ThreadCheck.runLater(new ScanResultsNotifier(this, entries));
    }

    private void scanFile(File file, Map result)
    {
        String name = file.getName();
        String alt = pattern(name);

        // The first file wins: once "a.txt" created the "*.txt" rule, a later "b.txt" is skipped.
        if (result.get(alt) != null)
            return;
        if (result.get(name) != null)
            return;

        // An ignored pattern takes priority over an ignored plain name.
        if (isIgnoredName(alt)) {
            result.put(alt, new FileTypeRule(alt, FileTypeRule.IGNORE_FILE));
            return;
        }
        if (isIgnoredName(name)) {
            result.put(name, new FileTypeRule(name, FileTypeRule.IGNORE_FILE));
            return;
        }

        boolean textFile;
        try {
            textFile = detector.isTextFile(file);
        }
        catch (IOException e) {
            // An unreadable file gets no rule, so a later file with the same pattern can still
            // decide it.
            return;
        }

        // Always keyed by the pattern, which equals the name only when the name has no extension.
        result.put(alt, new FileTypeRule(alt,
            textFile ? FileTypeRule.TEXT_FILE : FileTypeRule.BINARY_FILE));
    }

    @Override
    public String toString()
    {
        return Labels.translate("Scanning files");
    }

    private String pattern(String name)
    {
        // pos > 0 keeps dotfiles whole: ".cvsignore" stays itself, while "a.tar.gz" becomes
        // "*.gz".
        final int pos = name.lastIndexOf('.');
        if (pos > 0)
            return '*' + name.substring(pos);
        else
            return name;
    }

    private boolean isIgnoredName(String name)
    {
        if (Strings.equalsIgnoreCase(name, "CVS"))
            return true;
        return rules.isIgnored(name);
    }
}
