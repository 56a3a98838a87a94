/*
 * Wizard dialog over steps kept in a StepHistory. It shows the current step's component in a card
 * panel, with the step's title above it and a history tree beside it. Steps are entered before the
 * dialog is shown, and onShow prepares the first one. Next and Back validate the current step, and
 * the step then decides where to go through forward or backward. A Cancel-only button card
 * replaces the navigation buttons while a pending step is shown.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class WizardPanel extends Dialog {
    private final StepHistory history;
    /**
     * Holds every step component added through addContent; setPage switches which one is visible.
     */
    private final CardPanel contentPanel;
    /**
     * Two cards: the navigation buttons at index 0, shown first, and a Cancel-only frame at index
     * 1 used by cancelPending.
     */
    private final CardPanel buttonPanel;
    private final ErrorHandler host;
    private final JLabel titleLabel;
    private final HistoryTree navigationTree;
    private final JButton cancelButton;
    private final NavigationButtons navigator;
    private WizardStep pendingStep;
    private JComponent rootPanel;

    protected WizardPanel(ErrorHandler host) {
        history = new StepHistory();
        contentPanel = new CardPanel();
        buttonPanel = new CardPanel();
        Assert.notNull(host);
        this.host = host;
        titleLabel = new TitleLabel("Page title");
        titleLabel.setFont(TextStyle.titleFont());
        UiUtil.applyDefaults(titleLabel);
        navigationTree = new HistoryTree(history);
        NextAction nextAction = new NextAction(this);
        nextAction.setText(Labels.nextText());
        BackAction backAction = new BackAction(this);
        backAction.setText(Labels.backText());
        FinishAction finishAction = new FinishAction(this);
        finishAction.setText(Labels.finishText());
        DialogCloseAction cancelAction = new DialogCloseAction(this, null, RESULT_CANCEL);
        cancelAction.setText(Labels.cancelText());
        // Reset closes the dialog with result code 1.
        DialogCloseAction resetAction = new DialogCloseAction(this, Labels.resetText(), 1);
        navigator = new NavigationButtons(nextAction, backAction, finishAction, resetAction);
        DialogFrame frame = new DialogFrame();
        navigator.addTo(frame);
        buttonPanel.add(frame.getPanel());
        frame = new DialogFrame();
        cancelButton = frame.addButton(cancelAction, ButtonStyle.DEFAULT);
        buttonPanel.add(frame.getPanel());
        buttonPanel.showComponent(buttonPanel.getComponent(0));
    }

    @Override
    protected final void buildLayout() {
        LayoutBuilder layout = new LayoutBuilder();
        layout.setDefaults();
        layout.fillHeight();
        layout.fillWidth();
        layout.setSideSpacing(LayoutSettings.current().insets().right);
        layout.setSpacing(LayoutSettings.current().insets().top);
        layout.newRow();
        layout.setSpacing(6);
        layout.newColumn();
        layout.setSpacing(LayoutSettings.current().gap());
        layout.newRow();
        layout.setSpacing(LayoutSettings.current().insets().bottom);
        layout.add(buildNavigationPanel(), 0, 0, 4, 1);
        layout.add(contentPanel, 3, 2);
        layout.add(buttonPanel, 5, 2);
        layout.add(titleLabel, 1, 2);
        // getComponent returns null until buildLayout has run.
        rootPanel = layout.build();
    }

    @Override
    public JComponent getComponent() {
        return rootPanel;
    }

    @Override
    public void activate() {
        navigator.getDefaultAction().run();
    }

    @Override
    protected void onShow() {
        // history.getFirst must return a step here, since prepareStep rejects null.
        prepareStep(history.getFirst());
        super.onShow();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Focus is placed only after attachment, so the step's focus component can take it.
        focusStep(history.getCurrent(), navigator.getDefaultButton());
    }

    public final NavigationButtons getNavigator() {
        return navigator;
    }

    public final WizardStep getCurrentStep() {
        return history.getCurrent();
    }

    public final WizardStep getNextStep() {
        return history.nextAfter(history.getCurrent());
    }

    public final WizardStep getPreviousStep() {
        return history.previousBefore(history.getCurrent());
    }

    public void enterStep(WizardStep step) {
        // The component becomes a card before the step joins the history, so any step that
        // prepareStep reaches already has its card.
        addContent(step.getComponent());
        history.push(step);
    }

    public final void goToStep(WizardStep step) {
        prepareStep(step);
        focusStep(step, navigator.getDefaultButton());
    }

    public final void setPage(JComponent component, String title) {
        contentPanel.showComponent(component);
        titleLabel.setText(title);
    }

    public final void advance() {
        // Finishes with RESULT_OK when nothing is pending or the pending step is on screen;
        // otherwise it shows the pending step first.
        if (pendingStep == null || contentPanel.getVisibleComponent() == pendingStep.getComponent()) {
            setResult(RESULT_OK);
            return;
        } else {
            cancelPending();
            return;
        }
    }

    public final void reset() {
        // The reset work runs on the event thread through ThreadCheck, whichever thread calls.
        ThreadCheck.runOnEventThread(new ResetTask(this));
    }

    public void goBack() {
        // Needs a previous step; updateNavigator disables Back on the first one, and a null step
        // fails prepareStep's check.
        goToStep(getPreviousStep());
    }

    final void addContent(JComponent component) {
        contentPanel.add(component);
    }

    private void prepareStep(WizardStep step) {
        Assert.notNull(step);
        step.attach(this);
        setPage(step.getComponent(), step.getTitle());
        // The current step is set before updateNavigator, which reads it for the Next state.
        history.setCurrent(step);
        updateNavigator(step, navigator);
    }

    private void updateNavigator(WizardStep step, NavigationButtons navigator) {
        // Back is enabled when a step comes before the given one, Next when one follows the
        // current one; after prepareStep, both refer to the same step.
        navigator.setBackEnabled(history.previousBefore(step) != null);
        navigator.setNextEnabled(history.nextAfter(history.getCurrent()) != null);
    }

    final void moveNext() {
        // A step that fails validation stays current; the error goes to the host and no move
        // happens.
        if (!tryStepAction(getCurrentStep()))
            return;
        // The step decides what follows and is given this panel to act on.
        getCurrentStep().forward(this);
    }

    final void movePrevious() {
        if (!tryStepAction(getCurrentStep()))
            return;
        getCurrentStep().backward(this);
    }

    private boolean tryStepAction(WizardStep step) {
        try {
            step.validate(this);
            return true;
        } catch (ValidationException exc) {
            host.report(exc);
        }
        return false;
    }

    final void moveToPending() {
        // A pending step must exist; it is validated like any other step before its backward runs.
        Assert.notNull(pendingStep);
        if (!tryStepAction(pendingStep))
            return;
        pendingStep.backward(this);
    }

    private void focusStep(WizardStep step, JButton defaultButton) {
        // The default button is also focused later on the event queue through FocusTask, after the
        // immediate request below.
        if (defaultButton != null)
            SwingUtilities.invokeLater(new FocusTask(this, defaultButton));
        JComponent focusComponent = step.getFocusComponent();
        // Without a focus component of its own, the step gives focus to the default button; if
        // both are null, no focus is requested.
        if (focusComponent == null)
            focusComponent = defaultButton;
        if (focusComponent != null)
            focusComponent.requestFocusInWindow();
    }

    private JComponent buildNavigationPanel() {
        LayoutBuilder layout = new LayoutBuilder();
        layout.setSideSpacing(LayoutSettings.current().insets().left);
        layout.setDefaults();
        layout.fillHeight();
        layout.setSpacing(LayoutSettings.current().insets().top);
        layout.newRow();
        layout.endRow();
        layout.add(navigationTree, 1, 1);
        JComponent treePanel = layout.build();
        treePanel.setOpaque(true);
        // The background uses the tree color under the Windows look and the window color
        // otherwise, with an edge border in the control color.
        treePanel.setBackground(UIManager.getColor(Platform.isWindowsLook() ? "Tree.background" : "window"));
        treePanel.setBorder(
            new EdgeBorder(
                UIManager.getColor("control"),
                false, false, true, true
            )
        );
        return treePanel;
    }

    private void cancelPending() {
        if (pendingStep == null)
            return;
        pendingStep.attach(this);
        setPage(pendingStep.getComponent(), pendingStep.getTitle());
        // While the pending step shows, no step is current and all navigation, including the
        // default action, is disabled; only Cancel remains, and it gets focus.
        history.setCurrent(null);
        navigator.setBackEnabled(false);
        navigator.setNextEnabled(false);
        navigator.getDefaultAction().setEnabled(false);
        buttonPanel.showComponent(buttonPanel.getComponent(1));
        focusStep(pendingStep, cancelButton);
    }

    /** The same as {@link #enterStep}. */
    public void addStep(WizardStep step) {
        enterStep(step);
    }
}
