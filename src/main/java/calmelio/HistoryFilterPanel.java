package calmelio;

import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Dialog that is used for the history filter and selection options.
 */
final class HistoryFilterPanel extends ConfirmDialog
     implements EventHandler {

   /** Time unit: one day. */
   private static final TimeUnit DAY_OPTION = new TimeUnit(ColumnTitles.daysLabel(), 1);
   /** Time unit: one week. */
   private static final TimeUnit WEEK_OPTION = new TimeUnit(ColumnTitles.weeksLabel(), 7);
   /** Time unit: one month (30 days!). */
   private static final TimeUnit MONTH_OPTION = new TimeUnit(ColumnTitles.monthsLabel(), 30);

   /** Start date editor. */
   private final DateInput startDateField;
   /** End date editor. */
   private final DateInput endDateField;
   /** Just a separator. */
   private final JLabel separatorLabel;

   /** Chooser for the refresh mode. */
   private final RefreshChooser refreshChooser;

   /** Number of time units to display. */
   private final NumberSpinner countSpinner;
   /** Unit of the time span. */
   private final ComboBox unitCombo;
   /** "From last" radio button. */
   private final RadioButton lastRadio;
   /** "From/to" radio button. */
   private final RadioButton dateRadio;
   /** "From tag" radio button. */
   private final RadioButton tagRadio;

   /** Shall we specify an end date? */
   private final CheckBox endDateCheck;
   /** Shall we specify an end tag? */
   private final CheckBox endTagCheck;

   /** Start tag combo. */
   private final TagSelector startTagField;
   /** End tag combo. */
   private final TagSelector endTagField;

   /**
    * Create new instance.
    *
    * @param dialogHost dialog host
    */
   public HistoryFilterPanel(DialogHost dialogHost) {
      super(new DefaultErrorHandler(dialogHost));
      this.startDateField = new DateInput();
      this.endDateField = new DateInput();
      this.separatorLabel = new JLabel(":");

      this.refreshChooser = new RefreshChooser();

      // Setup the controls.
      this.countSpinner = NumberSpinner.create(ColumnTitles.lastLabel(), 1, 99);
      // Items are day, week, month; setPeriod selects one of these same constant instances.
      this.unitCombo = new ComboBox(ColumnTitles.unitLabel());
      this.unitCombo.addItem(DAY_OPTION);
      this.unitCombo.addItem(WEEK_OPTION);
      this.unitCombo.addItem(MONTH_OPTION);


      // Facilitate the mutual exclusion of the options.
      ButtonGroup buttonGroup = new ButtonGroup();
      // All three radios share one group, so selecting one deselects the others.
      this.lastRadio = new RadioButton(LabelFactory.label(ColumnTitles.lastLabel()), buttonGroup);
      this.dateRadio = new RadioButton(LabelFactory.label(ColumnTitles.fromDateLabel()), buttonGroup);
      this.tagRadio = new RadioButton(LabelFactory.label(ColumnTitles.fromTagLabel()), buttonGroup);

      this.endDateCheck = new CheckBox(LabelFactory.label(ColumnTitles.toDateLabel()));
      this.endTagCheck = new CheckBox(LabelFactory.label(ColumnTitles.toTagLabel()));

      // Both selectors start empty; loadFrom fills them through setup on each opening.
      this.startTagField = new TagSelector("", TagListing.ALL_TAGS, dialogHost);
      this.endTagField = new TagSelector("", TagListing.ALL_TAGS, dialogHost);

      // A mode is selected before updateControls so that exactly one set of inputs starts enabled.
      this.lastRadio.select();
      updateControls();

      // Handlers are attached only after the initial selection, so it triggers no focus requests
      // while the dialog is being built.
      this.lastRadio.addHandler(this);
      this.dateRadio.addHandler(this);
      this.tagRadio.addHandler(this);
      this.endDateCheck.addHandler(this);
      this.endTagCheck.addHandler(this);

      // Default span of 14 days, shown as 2 weeks because 14 divides by 7 but not by 30.
      setPeriod(14);

      setTitle(ColumnTitles.filterDialogTitle());
      showFirstStep();
   }

   /**
    * Build the dialog content.
    *
    * @return GUI component
    */
   @Override
   protected JComponent createPanel() {
      PanelContext context = PanelContext.createAligned();

      this.lastRadio.bindTo(context);
      this.dateRadio.bindTo(context);
      this.tagRadio.bindTo(context);
      this.endDateCheck.bindTo(context);
      this.endTagCheck.bindTo(context);

      LayoutSpec radios = new LayoutSpec();

      FormBuilder fb = new FormBuilder();

      // Columns: radio, check box, gap, field, gap, unit, rest; rows 0, 2-3, 5-6, 8, 10 with gaps.
      fb.addColumn(radios);
      fb.addColumn();
      fb.addColumnGap();
      fb.addColumn();
      fb.addColumnGap();
      fb.addColumn();
      fb.addGrowColumn();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();

      fb.addEditorSpanWithOptions(this.lastRadio.getComponent(),
                                  0, 0, 1, 2,
                                  false, true, false, true);
      fb.addComponent(this.countSpinner.getComponent(),
                                  0, 3, 1, 1,
                                  false, true, false, true);
      fb.addComponent(this.unitCombo.getComponent(), 0, 5);

      fb.addEditorSpan(this.dateRadio.getComponent(),
                       2, 0, 1, 2);
      fb.addEditorSpan(buildDateRow(this.startDateField, radios),
                       2, 3, 2, 4);
      fb.addEditorSpan(buildDateRow(this.endDateField, radios),
                       5, 3, 2, 4);

      fb.addEditorSpan(this.tagRadio.getComponent(),
                       8, 0, 1, 2);
      fb.addEditorSpan(this.startTagField.getComponent(),
                       8, 3, 1, 4);
      fb.addComponent(this.endTagCheck.getComponent(), 10, 1);
      fb.addEditorSpan(this.endTagField.getComponent(),
                       10, 3, 1, 4);
      fb.addComponent(this.endDateCheck.getComponent(), 5, 1);

      final JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.addTab("Show Transactions",
                        fb.build());
      this.refreshChooser.attachTo(tabbedPane);

      return tabbedPane;
   }

   /**
    * Validates the user input.
    *
    * @throws ValidationException validation failed
    */
   @Override
   protected void apply() throws ValidationException {
      // Commit the typed count so that getTotalDays reads the entered value.
      if (this.lastRadio.isSelected()) {
         this.countSpinner.commit();
      }
      else if (this.dateRadio.isSelected()) {
         // Only equal instants of a checked end are rejected; a start after the end passes,
         // because storeTo swaps them.
         if (this.endDateCheck.isChecked()
               && this.startDateField.getDate().getTime() == this.endDateField.getDate().getTime()) {
            throw new ValidationException(this.endDateField.getDatePart().getDayField(),
                                          "You need to specify different times.");
         }
      }
      else if (this.tagRadio.isSelected()) {
         // The end tag is committed and compared only when its check box is set.
         this.startTagField.commit();

         if (this.endTagCheck.isChecked()) {
            this.endTagField.commit();
            if (Equality.same((Object) this.startTagField.getTag(), (Object) this.endTagField.getTag())) {
               throw new ValidationException(this.endTagField.getComponent(),
                                             "You need to specify different tags.");
            }
         }
      }
   }

   /**
    * Callback for a change of the control states. They all are
    * somehow mutually exclusive.
    *
    * @param editor editor that just changed
    */
   @Override
   public void handle(ChangeSource editor) {
      // Each branch updates enablement first, so the field that gets focus is already enabled.
      if (editor == this.lastRadio) {
         updateControls();
         this.countSpinner.getComponent().requestFocusInWindow();
      }
      else if (editor == this.dateRadio) {
         updateControls();
         this.startDateField.getDatePart().getDayField().requestFocus(true);
      }
      else if (editor == this.tagRadio) {
         updateControls();
         this.startTagField.requestFocus(true);
      }
      else if (editor == this.endDateCheck) {
         updateControls();
         this.endDateField.getDatePart().getDayField().requestFocus(true);
      }
      else if (editor == this.endTagCheck) {
         updateControls();
         this.endTagField.requestFocus(true);
      }
   }

   /**
    * Retrieve the selected or derived start date.
    *
    * @return start date or <code>null</code> if a tag configuration
    *       has been selected
    */
   public Date getStartDate() {
      // Last-N mode derives the start from now, e.g. 2 weeks gives now minus 14 days, truncated to
      // the minute.
      if (this.lastRadio.isSelected()) {
         return daysAgo(getTotalDays());
      }
      else if (this.dateRadio.isSelected()) {
         return this.startDateField.getDate();
      }
      return null;
   }

   /**
    * Retrieve the selected end date for a date or tag configuration.
    *
    * @return end date or <code>null</code> if <i>now</i> shall be used
    */
   public Date getEndDate() {
      // The end check is enabled only in date mode, so a box left checked from date mode yields
      // null in last or tag mode.
      if (this.endDateCheck.isEnabled() && this.endDateCheck.isSelected()) {
         return this.endDateField.getDate();
      }
      return null;
   }

   /**
    * Retrieve the selected start tag.
    *
    * @return start tag or <code>null</code> if a date configuration
    *       has been selected
    */
   public String getStartTag() {
      // Null outside tag mode; callers rely on exactly one of start date and start tag being
      // non-null.
      return this.tagRadio.isSelected() ? this.startTagField.getTag() : null;
   }

   /**
    * Retrieve the selected end tag for tag configuration.
    *
    * @return end tag or <code>null</code> if one of the configurations
    *       have been selected or there is no second tag
    */
   public String getEndTag() {
      // An end tag needs both tag mode and the end-tag check box.
      return this.tagRadio.isSelected() && this.endTagCheck.isChecked()
            ? this.endTagField.getTag()
            : null;
   }

   /**
    * Initialize the dialog with the specified view and current
    * options.
    *
    * @param openEvent the current context
    * @param options the current dialog options
    * @param controller the controller for all actions
    */
   public void loadFrom(ActionEvent openEvent,
                        DateRangeOptions options,
                        ActionContext controller) {
      // Initialize the tag combos.
      this.startTagField.setup(openEvent, controller);
      // Both selectors are set up again on every opening because the dialog is reused.
      this.endTagField.setup(openEvent, controller);

      // Initialize the period combo which is used either as "last n"
      // or as a possible from/to date combo.
      setPeriod(options.getDays());

      // If a start date has been set then we use this one as start date
      // and also the end date if there is one. If there is no start date,
      // then use the number of days to compute the from date.
      Date fromDate = options.getFromDate();
      // A stored start date restores the date fields. Otherwise the start date defaults to the
      // same span back from now, so switching to date mode shows an equivalent range.
      if (fromDate != null) {
         this.startDateField.setDate(fromDate);
         Date toDate = options.getToDate();
         // The end check follows the stored end date, whatever an earlier opening left.
         if (toDate != null) {
            this.endDateField.setDate(toDate);
         }
         this.endDateCheck.setChecked(toDate != null);
      }
      else {
         // Start the range the given number of days ago.
         this.startDateField.setDate(daysAgo(options.getDays()));
      }
      // Tag mode is never restored; reopening always starts in date or last mode.
      if (options.isAbsolute()) {
         this.dateRadio.select();
      }
      else {
         this.lastRadio.select();
      }
      // Refresh enablement for the restored mode and end-date check.
      updateControls();

      this.refreshChooser.select(options.getRefresh());
   }

   /**
    * Store the selected options.
    *
    * @param options where to store the selected options
    */
   public void storeTo(DateRangeOptions options) {
      // In tag mode only the refresh mode is stored.
      if (this.lastRadio.isSelected()) {
         // Store the number of days.
         options.setDays(getTotalDays());
      }
      else if (this.dateRadio.isSelected()) {
         // Save the optional range.
         Date f = this.startDateField.getDate();
         Date t = this.endDateCheck.isChecked()
               ? this.endDateField.getDate()
               : null;
         // Swap so that from is never after to, e.g. from=5 and to=3 are stored as from=3, to=5.
         if (t != null && f.getTime() > t.getTime()) {
            // Normalize from & to.
            Date ff = f;
            f = t;
            t = ff;
         }
         options.setFromDate(f);
         options.setToDate(t);
      }

      // Store the selected refresh mode.
      options.setRefresh(this.refreshChooser.getSelected());
   }

   /**
    * Build a panel for a given date control that consists
    * of a date and time part.
    *
    * @param ctrl the date control
    * @param radios layout for the radio buttons
    * @return the panel
    */
   private JComponent buildDateRow(DateInput ctrl, LayoutSpec radios) {
      DatePart dateEntry = ctrl.getDatePart();
      DatePart timeEntry = ctrl.getTimePart();

      LayoutSpec layout = new LayoutSpec();

      FormBuilder fb = new FormBuilder();
      // Columns: day/hour, separator, month/minute, gap, year; rows: date, gap, time.
      fb.addColumn(layout);
      fb.addColumn();
      fb.addColumn(layout);
      fb.addColumnGap();
      fb.addColumn();
      fb.addRow();
      fb.addRowGap();
      fb.addRow();
      fb.addComponent(dateEntry.getDayField().getComponent(), 0, 0);
      fb.addComponent(dateEntry.getMonthField().getComponent(), 0, 2);
      fb.addComponent(dateEntry.getYearField().getComponent(), 0, 4);

      fb.addComponent(timeEntry.getDayField().getComponent(), 2, 0);
      fb.addComponent(this.separatorLabel, 2, 1);
      fb.addComponent(timeEntry.getMonthField().getComponent(), 2, 2);

      return fb.build();
   }


   /**
    * Enable / disable the appropriate controls.
    */
   private void updateControls() {
      // Enable the selected controls.
      boolean last = this.lastRadio.isSelected();
      boolean date = this.dateRadio.isSelected();
      // The end fields are enabled only when their mode and their check box are both selected.
      boolean dateTo = date && this.endDateCheck.isChecked();
      boolean tags = this.tagRadio.isSelected();
      boolean tagsTo = tags && this.endTagCheck.isSelected();
      this.countSpinner.setEnabled(last);
      this.unitCombo.setEnabled(last);

      this.separatorLabel.setEnabled(date);
      this.startDateField.setEnabled(date);
      this.endDateCheck.setEnabled(date);
      this.endDateField.setEnabled(dateTo);

      this.startTagField.setEnabled(tags);
      this.endTagCheck.setEnabled(tags);
      this.endTagField.setEnabled(tagsTo);
   }

   /**
    * Compute the number of days based on the last n unit items.
    *
    * @return number of days for option
    */
   private int getTotalDays() {
      TimeUnit unit = (TimeUnit) this.unitCombo.getSelectedItem();
      // A month counts as 30 days, e.g. 3 weeks gives 21 days and the maximum 99 months gives
      // 2970.
      return this.countSpinner.getValue() * unit.getMultiplier();
   }

   /**
    * Initialize count and unit from the specified number of days,
    * using months or weeks where the days divide evenly.
    *
    * @param days number of days to display
    */
   private void setPeriod(int days) {
      // At least one day.
      Assert.isTrue(days > 0);

      // Maybe a month ago?
      if ((days % 30) == 0) {
         // Months are tested before weeks, so 210 days (divisible by both) becomes 7 months; 28
         // becomes 4 weeks and 10 stays 10 days.
         this.countSpinner.setValue(days / 30);
         this.unitCombo.setSelectedItem(MONTH_OPTION);
      }

      // Maybe a week ago?
      else if ((days % 7) == 0) {
         this.countSpinner.setValue(days / 7);
         this.unitCombo.setSelectedItem(WEEK_OPTION);
      }

      // It will be days!
      else {
         this.countSpinner.setValue(days);
         this.unitCombo.setSelectedItem(DAY_OPTION);
      }
   }

   /**
    * Helper function to compute the date n days before now,
    * truncated to whole minutes.
    *
    * @param days number of days ago
    * @return some date days ago
    */
   private static Date daysAgo(int days) {
      // Integer division truncates to whole minutes; days * 24 * 60 stays within int range for the
      // spinner's values (99 * 30 days is 4,276,800 minutes).
      long miNow = new Date().getTime() / (1000 * 60);
      return new Date((miNow - days * 24 * 60) * (1000 * 60));
   }
}
