/*
 * Action that copies the selected commit's date to the system clipboard as year-month-day
 * hour:minute text in a US locale. It is available only while the model has a selection.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CopyDateAction extends RowSelectionAction
{
    public CopyDateAction(SelectionModel model)
    {
        super(model);
        // The action registers as a listener on the same model it acts on.
        model.addListener(this);
    }

    protected boolean hasRevision(SelectionModel model)
    {
        return model.getSelection() != null;
    }

    protected void copyDate(SelectionModel model)
    {
        Commit transaction = (Commit)model.getSelection();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String text = format.format(new Date(transaction.getDate()));
        StringSelection data = new StringSelection(text);
        // The StringSelection serves as both the clipboard contents and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, data);
    }

    @Override
    protected void perform(SelectionModel context)
    {
        copyDate(context);
    }

    @Override
    protected boolean canPerform(SelectionModel context)
    {
        return hasRevision(context);
    }
}
