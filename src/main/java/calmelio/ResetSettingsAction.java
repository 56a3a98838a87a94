/*
 * Tool action that refills a LogColorPanel's editors from a new LogSettings, that is its default
 * colors, without saving anything.
 */
package calmelio;

class ResetSettingsAction extends ToolAction
{
    final LogColorPanel panel;

    ResetSettingsAction(LogColorPanel panel)
    {
      this.panel = panel;
    }

    @Override
    public void performAction()
    {
        final LogSettings settings = new LogSettings();
        panel.loadSettings(settings);
    }
}
