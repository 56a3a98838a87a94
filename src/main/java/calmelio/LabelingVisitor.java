/*
 * Walks a menu tree and passes to emit, for each action, a string made of every enclosing menu
 * name followed by " | ", then the action's label with MenuTexts.SUFFIX trimmed when present.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelingVisitor extends MenuWalker {
    protected abstract void emit(String path, ActionKey menuAction);

    public LabelingVisitor(Labeler labeler) {
        this.labeler = Assert.check(labeler);
    }

    @Override
    public void visitAction(ActionKey item) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = prefixes.size(); i < size; ++i)
            builder.append((String) prefixes.get(i));
        String label = labeler.getLabel(item);
        if (label.endsWith(MenuTexts.SUFFIX))
            label = label.substring(0, label.length() - MenuTexts.SUFFIX.length());
        builder.append(label);
        emit(builder.toString(), item);
    }

    @Override
    public void visitMenu(MenuStructure menu) {
        // Pushed before descending and popped afterwards, so sibling menus never see each other's
        // names; for example, an action inside File then Recent gets "File | Recent | " before its
        // label.
        prefixes.add(menu.getName() + " | ");
        super.visitMenu(menu);
        prefixes.remove(prefixes.size() - 1);
    }

    private final List prefixes = new ArrayList();
    private final Labeler labeler;
};
