package calmelio;

import javax.swing.JComponent;

/**
 * Base of the panels that show the options of a CVS command: the subclass lays out its own
 * controls around {@link #commonOptions}, the command's standard options, and copies the chosen
 * options into the request.
 */
abstract class AbstractOptionsPanel {
  private final boolean titled;
  private String commandName;
  private JComponent component;
  /** The command's standard options, made by {@link #createOptionsComponent}. */
  protected OptionsGroup commonOptions;

  /**
   * @param titled whether the standard options are framed with a title
   */
  protected AbstractOptionsPanel(boolean titled) {
    this.titled = titled;
  }

  protected final void setCommandName(String commandName) {
    this.commandName = commandName;
  }

  public final String getCommandName() {
    return commandName;
  }

  /** Builds the standard options (without the tag and update options) and then the panel. */
  protected final void buildPanel() {
    // The null arguments leave out the recurse, nested, tag, branch and update controls.
    // commonOptions is set before buildContent so that it can be placed there.
    commonOptions = new OptionsGroup(titled ? CommitStrings.standardOptionsTitle() : null,
        createOptionsComponent(null, null, null, null, null));
    component = buildContent();
  }

  public final JComponent getComponent() {
    // Null until buildPanel has run.
    return component;
  }

  /** The whole panel. */
  protected abstract JComponent buildContent();

  /** The standard options; the tag, branch and update options are null when not offered. */
  protected abstract JComponent createOptionsComponent(CheckBox recurse, OptionsGroup nested, CheckBox tag,
                                                       CheckBox branch, CheckBox update);

  /** Copies the chosen options into the request. */
  protected abstract void configure(CommitRequest request);
}
