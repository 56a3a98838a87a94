/*
 * Pairs two radio buttons with two option fields, a tag field and a revision field, and makes only
 * the field of the selected button editable. Selection changes reach handle, which recomputes the
 * enabled states and moves focus to the field that is now active. setEnabled turns the whole group
 * on or off. commit applies whichever option is active and does nothing while the group is
 * disabled.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ChoicePanel implements EventHandler
{
    private final RadioButton firstToggle;
    private final TagStickyOption firstPanel;
    private final RadioButton secondToggle;
    private final ValuedStickyOption secondPanel;
    private boolean enabled = true;

    public ChoicePanel(String firstLabel, DialogHost dialogHost)
    {
        ButtonGroup group = new ButtonGroup();
        firstToggle = new RadioButton(Labels.translate(firstLabel), group);
        secondToggle = new RadioButton(Labels.translate(ChoiceLabels.secondLabel()), group);
        firstPanel = new TagStickyOption("", dialogHost);
        secondPanel = RevisionStickyOption.create("");
        // Selecting before updateEnabledState makes the tag field start enabled and the revision
        // field disabled; the handlers are added afterwards, so this first selection never reaches
        // handle.
        firstToggle.select();
        updateEnabledState();
        firstToggle.addHandler(this);
        secondToggle.addHandler(this);
    }

    @Override
    public void handle(ChangeSource editor)
    {
        updateEnabledState();
        if (!enabled)
        {
            return;
        }
        if (firstToggle.isSelected())
        {
            firstPanel.getField().getField().requestFocusInWindow();
        }
        else
        {
            secondPanel.getField().getField().requestFocusInWindow();
        }
    }

    public void setEnabled(boolean enabled)
    {
        // Returns early when the value does not change, so the enabled states are not recomputed.
        if (this.enabled == enabled)
        {
            return;
        }
        this.enabled = enabled;
        updateEnabledState();
    }

    public StickyOption activePanel()
    {
        return firstToggle.isSelected() ? firstPanel : secondPanel;
    }

    /**
     * Only the tag option is configured; the revision option has no such hook here.
     */
    public void configure(ValueSource first, ValueSink second)
    {
        firstPanel.getTagField().configure(first, second);
    }

    public JComponent buildPanel(LayoutSpec container, LayoutSpec publisher)
    {
        FormBuilder builder = new FormBuilder();
        builder.addColumn(publisher);
        builder.addColumnGap();
        builder.addGrowColumn();
        builder.addRow(container);
        builder.addRowGap();
        builder.addRow(container);
        // Components use only indices 0 and 2, because index 1 is the gap slot in both the columns
        // and the rows added above.
        builder.addComponent(firstPanel.getField().getField(), 0, 2);
        builder.addComponent(firstToggle.getComponent(), 0, 0);
        builder.addComponent(secondToggle.getComponent(), 2, 0);
        builder.addComponent(secondPanel.getField().getField(), 2, 2);
        return builder.build();
    }

    public void addListener(PanelContext context)
    {
        firstToggle.bind(context);
        secondToggle.bind(context);
    }

    public void commit() throws ValidationException
    {
        if (!enabled)
        {
            return;
        }
        activePanel().apply();
    }

    private void updateEnabledState()
    {
        boolean firstSelected = firstToggle.isSelected();
        firstToggle.setEnabled(enabled);
        // A field is editable only when the group is enabled and its own button is selected.
        firstPanel.getField().getField().setEnabled(enabled && firstSelected);
        secondToggle.setEnabled(enabled);
        secondPanel.getField().getField().setEnabled(enabled && !firstSelected);
    }
}
