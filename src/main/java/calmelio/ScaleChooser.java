/*
 * Offers two radio buttons in one group that switch the model between a rank-based and a
 * date-based scale strategy. The constructor selects the button that matches the model's current
 * strategy. Every button event then finds the matching strategy instance among the model's
 * strategies by class and sets it on the model.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel that contains radio buttons to choose a scale.
 */
final class ScaleChooser implements EventHandler {

  private final ScaleModelView model;
  private final RadioButton timeButton;
  private final RadioButton revisionButton;
  private final AbstractFormBuilder layout;

  public ScaleChooser(ScaleModelView model) {
    this.model = Assert.notNull(model);

    ButtonGroup group = new ButtonGroup();
    timeButton = new RadioButton("Time", group);
    revisionButton = new RadioButton("Revision", group);
    timeButton.addHandler(this);
    revisionButton.addHandler(this);
    selectScale(model);
    revisionButton.addHandler(this);

    layout = new FormBuilder();
    int x = layout.addColumn();
    // Revision is laid out above Time, each in a new row of the single column.
    layout.addComponent(revisionButton.getComponent(), layout.addRow(), x);
    layout.addComponent(timeButton.getComponent(), layout.addRow(), x);
  }

  @Override
  public void handle(ChangeSource spec) {
    ScaleStrategy scale;
    if (revisionButton.isSelected())
      scale = findScale(model, RankScale.class);
    else
      scale = findScale(model, DateScale.class);
    model.setStrategy(scale);
  }

  public JComponent getComponent() {
    return layout.build();
  }

  private void selectScale(ScaleModelView model) {
    // Compares by identity against the model's RankScale instance; any other current strategy
    // selects Time.
    if (model.currentStrategy() == findScale(model, RankScale.class))
      revisionButton.select();
    else
      timeButton.select();
  }

  private static ScaleStrategy findScale(ScaleModelView model,
      Class clazz) {
    List strategies = model.getStrategies();
    Iterator itr = strategies.iterator();
    while (itr.hasNext()) {
      ScaleStrategy strategy = (ScaleStrategy) itr.next();
      if (clazz.isInstance(strategy))
        return strategy;
    }
    Assert.isTrue(false);
    return null;
  }

}
