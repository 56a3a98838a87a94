/*
 * A pair of radio buttons that chooses between opening in the current window and opening in a new
 * one. Because both are in one ButtonGroup, selecting one deselects the other, so isNewWindow
 * alone reflects the choice. addComponents registers the buttons with a panel context, and
 * createPanel lays them out with a title label.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

final class OpenWindowChoice  {
    
    public OpenWindowChoice() {
        
        currentWindowButton = new JRadioButton(Labels.currentWindow());
        newWindowButton = new JRadioButton(Labels.newWindow());
        
        ButtonGroup group = new ButtonGroup();
        
        group.add(currentWindowButton);
        group.add(newWindowButton);
        
        // The current window is the default until setNewWindow changes it.
        currentWindowButton.setSelected(true);
    }
    
    public void setNewWindow(boolean newWindow) {
        if (newWindow) {
            newWindowButton.setSelected(true);
        } else {
            currentWindowButton.setSelected(true);
        }
    }
    
    public boolean isNewWindow() {
        return newWindowButton.isSelected();
    }
    
    public void addComponents(PanelContext c) {
        
        c.add(currentWindowButton);
        c.add(newWindowButton);
    }
    
    /**
     * The caller's LayoutSpec defines the first column, which holds the title label.
     */
    public JComponent createPanel(LayoutSpec gestaltSpec) {
        final FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn(gestaltSpec);
        formBuilder.addColumnGap();
        formBuilder.addGrowColumn();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addComponent(Labels.create(Labels.windowChoiceTitle()), 0, 0);
        formBuilder.placeEditor(currentWindowButton, 0, 2, 1, 1, false, true, false, false);
        formBuilder.placeEditor(newWindowButton, 2, 2, 1, 1, false, true, false, false);
        return formBuilder.build();
    }
    
    private final JRadioButton currentWindowButton;
    private final JRadioButton newWindowButton;
    
}
