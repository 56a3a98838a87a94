package calmelio;

/**
 * Confirm dialog that edits a settings object through a Model: the editors show and change a
 * working copy, which is written back into the bound object only when OK takes the input over.
 */
public abstract class BoundPanel extends ConfirmDialog {
    private Model binding;

    protected abstract void loadModel(Persistable model) throws ValidationException;

    protected abstract void onReady(Persistable model);

    protected BoundPanel(ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * bind must run first; the binding is null until then. The working copy is written back only
     * after loadModel took every input over without complaint.
     */
    @Override
    protected void apply() throws ValidationException {
        loadModel(binding.getValue());
        binding.commit();
    }

    public final void bind(Persistable entity, SettingsRegistry mappingDoc) {
        Assert.notNull(entity);
        Assert.notNull(mappingDoc);
        // Each bind replaces the binding without releasing the old one.
        binding = new Model(entity, mappingDoc);
        onReady(binding.getValue());
    }
}
