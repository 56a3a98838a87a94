/*
 * Holds the "other" comparison choice: a choice box with date, revision and tag options, plus a
 * force-head check box. handle keeps exactly one option marked as selected, the one shown in the
 * choice box, by clearing the previous one and marking the new one. apply, validate and
 * focusSelected all read that shared selectedOption. The constructor calls handle(null) so that
 * selectedOption is set before any other method runs.
 */
package calmelio;

import java.util.List;

final class CompareModeSelector implements EventHandler {
  private final ChoiceBox choiceBox = new ChoiceBox("");
  private final CheckBox forceHeadCheck;
  private final TagStickyOption tagOption;
  private final ValuedStickyOption revisionOption;
  private final StickyOption dateOption;
  private StickyOption selectedOption;

  public CompareModeSelector(DialogHost host) {
    this.choiceBox.bindHandler(this);
    this.forceHeadCheck = new CheckBox(ModeLabels.forceHeadLabel());
    this.dateOption = DateStickyOption.create(CompareStrings.getDateText());
    this.revisionOption = RevisionStickyOption.create(CompareStrings.getRevisionText());
    this.tagOption = new TagStickyOption(CompareStrings.getTagText(), host);
    this.choiceBox.add(this.dateOption);
    this.choiceBox.add(this.revisionOption);
    this.choiceBox.add(this.tagOption);
    // All three start unmarked so that handle can mark just the one the choice box shows.
    this.dateOption.getOption().setSelected(false);
    this.revisionOption.getOption().setSelected(false);
    this.tagOption.getOption().setSelected(false);
    this.handle( null );
  }

  @Override
  public void handle( ChangeSource event ) {
    // The event argument is ignored; only the choice box's current item decides which option is
    // marked.
    if (this.selectedOption != null) {
      this.selectedOption.getOption().setSelected(false);
    }
    StickyOption n = (StickyOption) this.choiceBox.selectedItem();
    n.getOption().setSelected(true);
    this.selectedOption = n;
  }

  public ChoiceBox getChoiceView() {
    return this.choiceBox;
  }

  public CheckBox getForceHeadView() {
    return this.forceHeadCheck;
  }

  /**
   * The box, all three option views and the force-head check are enabled or disabled together.
   */
  public void setEnabled(boolean z) {
    this.choiceBox.setEnabled(z);
    this.dateOption.getOption().setEnabled(z);
    this.revisionOption.getOption().setEnabled(z);
    this.tagOption.getOption().setEnabled(z);
    forceHeadCheck.setEnabled(z);
  }

  public void apply(OptionSetter spec) {
    // Only the selected option writes into the spec, and the force-head state is passed along with
    // it.
    this.selectedOption.applyTo(spec, this.forceHeadCheck.isSelected());
  }

  public void refresh(SelectionState state, ActionContext context) {
    // A null state is rejected before the tag list is rebuilt from the selection's revision file.
    Preconditions.checkNotNull(state);
    List list = SelectionEntry.createAll(state.getRevisionFile(), true, true, true);
    this.tagOption.getTagField().refresh(list, context);
  }

  public StickyOption getDateView() {
    return this.dateOption.getOption();
  }

  public StickyOption getRevisionView() {
    return this.revisionOption.getOption();
  }

  public StickyOption getTagView() {
    return this.tagOption.getOption();
  }

  public void bind(PanelContext context) {
    this.dateOption.getOption().bind(context);
    this.revisionOption.getOption().bind(context);
    this.tagOption.getOption().bind(context);
    this.forceHeadCheck.bind(context);
  }

  public void validate() throws ValidationException {
    // Validation is the selected option's apply, which throws ValidationException for bad input.
    this.selectedOption.apply();
  }

  public void focusSelected() {
    this.selectedOption.getOption().focus(true);
  }
}
