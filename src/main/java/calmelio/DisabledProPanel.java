/*
 * A ToolAction that stays disabled: it disables itself once through super, then ignores enable
 * requests and actions and prefixes its name via markPro.
 */
package calmelio;

public final class DisabledProPanel extends ToolAction {

  public DisabledProPanel() {
    super.setEnabled(false);
  }

  @Override
  public void performAction() {
  }

  @Override
  public void setEnabled(boolean enabled) {
  }

  @Override
  public void setName(String title) {
    super.setName(ProFactory.markPro(title));
  }

}
