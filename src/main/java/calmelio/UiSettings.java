/*
 * Keeps the user's popup menus, tool bar and changed keyboard accelerators, and stores them as XML
 * in uiSettings.xml. load deserializes the file through a registry whose factory turns the version
 * check on, and it falls back to a default instance after any handled failure. save serializes
 * with the check off. Menus left null are rebuilt from DefaultMenus on first access, which is also
 * how rejected or version-mismatched menus are replaced. Accelerators are kept in a map and travel
 * as one formatted string.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;

/** Persistent setting for this user interface
 */
public final class UiSettings
    implements Persistable
{
    private static final File file = SettingsDirectory.getFile("uiSettings.xml");

    private static final Logger log = LoggerFactory.getLogger("sm.uiPreferences");

    /**
     * Compared with the stored version flag in read, and written back by write.
     */
    private final boolean currentVersion;
    private final ActionSet actions;

    /**
     * True only for instances the factory creates while load reads the file. read clears it, so
     * the check runs at most once per instance.
     */
    private boolean needsVersionCheck;
    private MenuStructure directoryPopupMenu;
    private MenuStructure changeSetPopupMenu;
    private MenuStructure filePopupMenu;
    private MenuStructure toolBar;

    /**
     * The accelerators the user changed: action id to KeyStroke, null for none. The other actions
     * keep their default accelerator.
     */
    private final Map accelerators = new HashMap();

    public static UiSettings load(Set windows, boolean currentVersion, ActionSet actions)
    {
        UiSettings uiSettings = null;

        try
        {
            // createMapping(true, ...) makes the factory build an instance that performs the
            // version check during this read.
            uiSettings = (UiSettings) SettingsXml.deserialize(SettingsXml.read(file),
                                                                createMapping(true, currentVersion, actions),
                                                                ReadOptions.defaults());
        }
        catch (SettingsException se)
        {
            // A file that cannot be parsed or holds bad settings is handed to
            // quarantineCorruptFile, while a missing file is only reported.
            ErrorReporter.quarantineCorruptFile(se, file, log, windows);
        }
        catch (SettingsFormatException e)
        {
            ErrorReporter.quarantineCorruptFile(e, file, log, windows);
        }
        catch (FileNotFoundException e)
        {
            ErrorReporter.reportMissingFile(e, file, log);
        }
        finally
        {
            // Runs on success as well as after a handled failure, and replaces only a null result,
            // so whenever load returns it returns an instance.
            if (uiSettings == null) uiSettings = new UiSettings(false, currentVersion, actions);
        }

        return uiSettings;
    }

    public static UiSettings createDefault(ActionSet actions)
    {
        // Both flags are false, and the menus come from DefaultMenus on first access.
        return new UiSettings(false, false, actions);
    }

    public static SettingsRegistry createDefaultMapping(ActionSet actions)
    {
        return createMapping(false, false, actions);
    }

    UiSettings(boolean needsVersionCheck, boolean currentVersion, ActionSet actions)
    {
        this.needsVersionCheck = needsVersionCheck;
        this.currentVersion = currentVersion;
        this.actions        = Assert.notNull(actions);
    }

    public MenuStructure getDirectoryPopupMenu()
    {
        if (this.directoryPopupMenu == null) this.directoryPopupMenu = DefaultMenus.createDirectoryPopupMenu();
        return this.directoryPopupMenu;
    }

    public MenuStructure getChangeSetPopupMenu()
    {
        if (this.changeSetPopupMenu == null) this.changeSetPopupMenu = DefaultMenus.createChangeSetPopupMenu();
        return this.changeSetPopupMenu;
    }

    public MenuStructure getFilePopupMenu()
    {
        if (this.filePopupMenu == null) this.filePopupMenu = DefaultMenus.createFilePopupMenu();
        return this.filePopupMenu;
    }

    public MenuStructure getToolBar()
    {
        if (this.toolBar == null) this.toolBar = DefaultMenus.createToolBar();
        return this.toolBar;
    }

    /** The accelerator the user gave the action, or the default if the user did not change it. */
    public KeyStroke getAccelerator(ActionKey key, KeyStroke defaultStroke)
    {
        // containsKey separates an action mapped to null, whose accelerator the user removed, from
        // an action with no entry, which gets the default.
        return accelerators.containsKey(key.getId()) ? (KeyStroke) accelerators.get(key.getId()) : defaultStroke;
    }

    /** Sets the accelerator of the action (null: none); the default one is not stored. */
    public void setAccelerator(ActionKey key, KeyStroke stroke, KeyStroke defaultStroke)
    {
        // When Compare.same reports the stroke equal to the default, the entry is dropped, so the
        // map holds only the actions that differ from their default.
        if (Compare.same(stroke, defaultStroke)) accelerators.remove(key.getId());
        else accelerators.put(key.getId(), stroke);
    }

    /** The changed accelerators as "id=keystroke;..." (an empty keystroke for none). */
    private String formatAccelerators()
    {
        // For example, a map holding refresh as ctrl pressed R and close as null gives
        // "refresh=ctrl pressed R;close=;", with entries in HashMap iteration order.
        StringBuilder text = new StringBuilder();
        for (Iterator i = accelerators.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            KeyStroke stroke = (KeyStroke) entry.getValue();
            text.append(entry.getKey()).append('=').append(stroke == null ? "" : stroke.toString()).append(';');
        }
        return text.toString();
    }

    /** Reads what formatAccelerators wrote; entries that do not parse are skipped. */
    private void parseAccelerators(String text)
    {
        accelerators.clear();
        // String.split drops trailing empty strings, so the final ';' adds no entry.
        for (String entry : text.split(";"))
        {
            int equals = entry.indexOf('=');
            // Skips an entry that has no '=' or whose id would be empty.
            if (equals <= 0) continue;
            String stroke = entry.substring(equals + 1).trim();
            // An empty stroke means no accelerator and is stored as null. Text that
            // KeyStroke.getKeyStroke cannot parse gives null, and that entry is skipped.
            KeyStroke keyStroke = stroke.isEmpty() ? null : KeyStroke.getKeyStroke(stroke);
            if (stroke.isEmpty() || keyStroke != null) accelerators.put(entry.substring(0, equals), keyStroke);
        }
    }

    public void save()
    {
        try
        {
            // Serialized with the version check off, and the version flag written is this
            // instance's currentVersion.
            SettingsXml.write(SettingsXml.serialize(this, "UiSettings", createMapping(false, this.currentVersion, this.actions)),
                          file,
                          "UTF-8");
        }
        catch (IOException ioe)
        {
            // Failures are handed to Assert.propagate rather than returned to the caller.
            Assert.propagate(ioe);
        }
        catch (SettingsException se)
        {
            Assert.propagate(se);
        }
    }

    private static SettingsRegistry createMapping(boolean needsVersionCheck, boolean currentVersion, ActionSet actions)
    {
        SettingsRegistry docWriter = new SettingsRegistry();
        docWriter.register("UiPreferences",
                                        UiSettings.class,
                                        new UiSettingsFactory(needsVersionCheck, currentVersion, actions));
        // Elements with these names are skipped when reading, because the accelerators come from
        // the accelerators string.
        docWriter.ignore("Accelerators");
        docWriter.ignore("Accelerator");
        // MenuStructure registers its own element types, so nested menu content can be written and
        // read.
        MenuStructure.registerTypes(docWriter);
        return docWriter;
    }

    private static MenuStructure readMenu(String name, Set specs, SettingsReader reader)
        throws SettingsException
    {
        MenuStructure menu = (MenuStructure) reader.readObject(name, (Persistable) null);
        if (menu == null) return null;

        // findAction is given the set of allowed actions, and a non-null result rejects the whole
        // menu. The field then stays null, and the getter rebuilds the default menu.
        ActionKey action = menu.findAction(specs);
        if (action != null)
        {
            log.warn("invalid action " + action.toString());
            return null;
        }

        return menu;
    }

    @Override
    public void write(SettingsWriter writer)
        throws SettingsException
    {
        // The getters are used so that default menus are created and written even if nothing has
        // accessed them.
        writer.writeObject("directoryPopupMenu", this.getDirectoryPopupMenu());
        writer.writeObject("changeSetPopupMenu", this.getChangeSetPopupMenu());
        writer.writeObject("filePopupMenu", this.getFilePopupMenu());
        writer.writeObject("toolBar", this.getToolBar());
        writer.writeString("accelerators", formatAccelerators());

        writer.writeBoolean("version", this.currentVersion);
    }

    @Override
    public void read(SettingsReader reader)
        throws SettingsException
    {
        // Accelerators are parsed before the version check, so they are kept even when the menus
        // are skipped.
        parseAccelerators(reader.readString("accelerators", ""));
        // on the first read, ignore the menus if the stored version flag differs from the current one
        if (this.needsVersionCheck)
        {
            this.needsVersionCheck  = false;
            // The fallback is the opposite of currentVersion, so a file without a version flag
            // counts as a mismatch. For example, with currentVersion true and a stored false, read
            // returns here and all four menus stay null, which means the defaults are used.
            boolean wrongVersion = reader.readBoolean("version", !this.currentVersion);
            if (this.currentVersion != wrongVersion) return;
        }
        this.directoryPopupMenu = readMenu("directoryPopupMenu", this.actions.getDirectoryActions(),  reader);
        this.changeSetPopupMenu = readMenu("changeSetPopupMenu", this.actions.getChangeSetActions(), reader);
        this.filePopupMenu      = readMenu("filePopupMenu",      this.actions.getFileActions(),       reader);
        this.toolBar            = readMenu("toolBar",            this.actions.getToolBarActions(true),        reader);
    }
}
