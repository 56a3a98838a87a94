package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * The ignore files dialog. This dialog is used to ask for the
 * pattern to use when filenames matching a given pattern (or
 * whenever the filename matches) shall be added to the .cvsignore
 * file.
 */
final class IgnoreDialog extends DialogPanelBase
     implements EventHandler {

   /** Radio button: select local .cvsignore. */
   private final RadioButton localRadio;
   /** Radio button: select global .cvsignore. */
   private final RadioButton globalRadio;
   /** Radio button: add filename explicitely. */
   private final RadioButton explicitRadio;
   /** Radio button: add filename patterns only. */
   private final RadioButton patternRadio;
   /** Text field for the pattern. */
   private final TextField patternField;

   /**
    * Create a new dialog instance.
    */
   public IgnoreDialog(DialogHost host) {
      super(new DefaultErrorHandler(host));
      setTitle(IgnoreStrings.getIgnoreLabel());

      // Mutually exclusive button group for the ignore location.
      ButtonGroup locationButtonGroup = new ButtonGroup();
      this.localRadio = new RadioButton(IgnoreStrings.getLocalIgnoreFileLabel(), locationButtonGroup);
      this.globalRadio = new RadioButton(IgnoreStrings.getGlobalIgnoreFileLabel(), locationButtonGroup);
      // Local is the default; the location radios need no handler because they affect no other
      // control.
      this.localRadio.select();

      // Mutually exclusive button group for the
      // ignore and pattern option.
      ButtonGroup patternButtonGroup = new ButtonGroup();
      this.explicitRadio = new RadioButton(IgnoreStrings.getExplicitIgnoreLabel(), patternButtonGroup);
      this.patternRadio = new RadioButton(IgnoreStrings.getPatternIgnoreLabel(), patternButtonGroup);

      this.patternField = new TextField("   ");

      // Only the pattern-mode radios change other controls, so only they get the handler.
      this.explicitRadio.addHandler(this);
      this.patternRadio.addHandler(this);

      // Explicit filenames are the default mode until setPattern chooses otherwise.
      this.explicitRadio.select();

      initComponents();
   }

   /**
    * Build the dialog content.
    *
    * @return GUI component
    */
   @Override
   protected JComponent buildPanel() {
      PanelContext context = PanelContext.create();
      this.localRadio.bindTo(context);
      this.globalRadio.bindTo(context);
      this.explicitRadio.bindTo(context);
      this.patternRadio.bindTo(context);
      // Applied after all four radios are bound.
      context.apply();

      FormBuilder fb = new FormBuilder();
      fb.addColumnGap(10);
      fb.addColumn();
      fb.addColumnGap();
      fb.addGrowColumn();

      fb.addComponent(LabelSeparator.create(IgnoreStrings.getHowToIgnoreTitle()),
                       fb.addRow(), 0, 1, 4);
      fb.addRowGap();
      fb.addComponent(this.explicitRadio.getComponent(), fb.addRow(), 1, 1, 3);
      fb.addRowGap();
      int row = fb.addRow();
      fb.addComponent(this.patternRadio.getComponent(), row, 1);
      fb.addComponent(this.patternField.getComponent(), row, 3);
      fb.addRowGap(10);

      fb.addComponent(LabelSeparator.create(IgnoreStrings.getCvsIgnoreFileTitle()),
                       fb.addRow(), 0, 1, 4);
      fb.addRowGap();
      fb.addComponent(this.localRadio.getComponent(), fb.addRow(), 1, 1, 3);
      fb.addRowGap();
      fb.addComponent(this.globalRadio.getComponent(), fb.addRow(), 1, 1, 3);

      return fb.build();
   }

   /**
    * Hook into the onShown method to adjust the focus.
    */
   @Override
   protected void onShow() {
      super.onShow();
      // Move the focus back into the pattern field if requested.
      if (this.patternField.isFocusRequested()) {
         // If a focus request is pending, for example from switching to pattern mode, repeat it
         // once the dialog is visible.
         this.patternField.requestFocus(true);
      }
   }

   /**
    * Callback the radio buttons. This will enable / disable the pattern
    * field as appropriate and move the focus to it.
    *
    * @param editor the editor that just changed
    */
   @Override
   public void handle(ChangeSource editor) {
      // Only the radio that became selected is handled; a notification for a deselected button
      // changes nothing.
      if (editor == this.explicitRadio && this.explicitRadio.isSelected()) {
         this.patternField.setEnabled(false);
      }
      else if (editor == this.patternRadio && this.patternRadio.isSelected()) {
         this.patternField.setEnabled(true);
         this.patternField.requestFocus(true);
      }
   }

   /**
    * Every choice is valid: an empty pattern is taken as it is.
    */
   @Override
   public void validate() {
   }

   /**
    * Retrieve the state of the global radio button. You should not call
    * this function before the dialog has been confirmed.
    *
    * @return <code>true</code> add to global ignore, <code>false</code>
    *       add to the local .cvsignore file
    */
   public boolean isGlobalSelected() {
      // Because the dialog is reused, this choice carries over from the previous opening.
      return this.globalRadio.isSelected();
   }

   /**
    * Retrieve the pattern to use for ignore. You should not call this
    * function before the dialog has been confirmed.
    *
    * @return pattern to use or <code>null</code> if explicit ignore
    *       filenames shall be used
    */
   public String getPattern() {
      if (this.patternRadio.isSelected()) {
         // The text is returned exactly as typed, without trimming, and may be empty.
         return this.patternField.getText();
      }
      else {
         return null;
      }
   }

   /**
    * Initialize the dialog with the specified pattern to display as
    * suggestion. If the specified pattern is <code>null</code> then it
    * will not make a suggestion but switch the mode to explicit filename
    * ignore.
    *
    * @param pattern suggested pattern or <code>null</code> of none
    */
   public void setPattern(String pattern) {
      if (pattern != null) {
         this.patternField.setText(pattern);
         this.patternRadio.select();
         // Calling handle directly applies the field enablement and focus for the chosen mode.
         handle(this.patternRadio);
      }
      else {
         this.explicitRadio.select();
         handle(this.explicitRadio);
      }
   }

}
