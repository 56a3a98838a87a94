/*
 * Settings page that shows the obsolete-removal policy as three mutually exclusive radio buttons
 * and copies it between those buttons and a CheckoutSettings object. The buttons are created once
 * in the constructor and reused. getComponent binds them to a fresh PanelContext and lays them out
 * on each call. loadSettings and saveSettings only set or read which button is selected.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class CheckoutOptionsPanel implements Page {

    private final RadioButton alwaysButton;
    private final RadioButton whenEmptyButton;
    private final RadioButton neverButton;

    public CheckoutOptionsPanel() {
        // One shared group makes the three buttons exclusive, so saveSettings sees at most one of
        // them selected.
        ButtonGroup group = new ButtonGroup();
        this.alwaysButton = new RadioButton("Always", group);
        this.whenEmptyButton = new RadioButton("When repository is empty", group);
        this.neverButton = new RadioButton("Never", group);
    }

    @Override
    public String getTitle() {
        return "Check Out";
    }

    @Override
    public JComponent getComponent() {
      PanelContext context = PanelContext.create();
      this.alwaysButton.bind(context);
      this.whenEmptyButton.bind(context);
      this.neverButton.bind(context);
      context.finish();

      // Grid of column 0 for the label, a gap column, and a growing column 2, with rows 0, 2 and 4
      // separated by gap rows; the buttons stack in column 2 on those rows, beside the label in
      // row 0.
      FormBuilder formBuilder = new FormBuilder();
      formBuilder.addColumn();
      formBuilder.addColumnGap();
      formBuilder.addGrowColumn();
      formBuilder.addRow();
      formBuilder.addRowGap();
      formBuilder.addRow();
      formBuilder.addRowGap();
      formBuilder.addRow();
      formBuilder.addComponent(new JLabel(Labels.translate("Show CVSROOT in Repository Browser")), 0, 0, 1, 1, false, true, false, true);
      formBuilder.addComponent(this.alwaysButton.getComponent(), 0, 2);
      formBuilder.addComponent(this.whenEmptyButton.getComponent(), 2, 2);
      formBuilder.addComponent(this.neverButton.getComponent(), 4, 2);
      return formBuilder.build();
    }

    public void loadSettings(CheckoutSettings settings) {
        // Any policy other than ALWAYS or WHEN_EMPTY, null included, ends up selecting Never.
        if (settings.getObsoleteRemovalPolicy() == ObsoleteRemovalPolicy.ALWAYS) {
            this.alwaysButton.select();
        } else if (settings.getObsoleteRemovalPolicy() == ObsoleteRemovalPolicy.WHEN_EMPTY) {
            this.whenEmptyButton.select();
        } else {
            this.neverButton.select();
        }
    }

    public void saveSettings(CheckoutSettings settings) {
        // When no button is selected, NEVER is what gets stored.
        if (this.alwaysButton.isSelected()) {
            settings.setObsoleteRemovalPolicy(ObsoleteRemovalPolicy.ALWAYS);
        } else if (this.whenEmptyButton.isSelected()) {
            settings.setObsoleteRemovalPolicy(ObsoleteRemovalPolicy.WHEN_EMPTY);
        } else {
            settings.setObsoleteRemovalPolicy(ObsoleteRemovalPolicy.NEVER);
        }
      }

}
