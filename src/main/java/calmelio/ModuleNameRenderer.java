/*
 * Renders each ModuleEntry in a table column as its name, using the column name given to the
 * constructor.
 */
package calmelio;

final class ModuleNameRenderer
    extends ComparingRenderer<ModuleEntry>
{
    ModuleNameRenderer( final String columnName )
    {
        super( columnName );
    }

    protected String nameOf( final ModuleEntry entry )
    {
        return entry.getName();
    }

    @Override
    protected String getText( final ModuleEntry item )
    {
        return nameOf( item );
    }
}
