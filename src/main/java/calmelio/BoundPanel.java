package calmelio;

/**
 * Model panel whose content is a Model made from an entity and mapping document.
 */
public abstract class BoundPanel extends ModelPanel {
    private Model binding;

    protected abstract void loadModel(Entity model) throws ValidationException;

    protected abstract void onReady(Entity model);

    protected BoundPanel(ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * bind must run first; the binding is null until then.
     */
    @Override
    protected void loadContent() throws ValidationException {
        loadModel(binding.getModel());
    }

    @Override
    protected void releaseContent() {
        // The binding is released before the base release.
        binding.release();
        super.releaseContent();
    }

    public final void bind(Entity entity, MappingDocument mappingDoc) {
        Assert.notNull(entity);
        Assert.notNull(mappingDoc);
        // Each bind replaces the binding without releasing the old one.
        binding = new Model(entity, mappingDoc);
        onReady(binding.getModel());
    }

    /**
     * Both translations return null before bind.
     */
    protected final Entity translateForward(Entity entity) {
        if (binding == null)
            return null;
        return binding.translateForward(entity);
    }

    protected final Entity translateBack(Entity entity) {
        if (binding == null)
            return null;
        return binding.translateBack(entity);
    }
}
