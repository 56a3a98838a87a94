/*
 * Feeds file name completion from a set fixed at construction. getFiles returns that same set on
 * every call.
 */
package calmelio;

import java.util.Set;

class ConstantSetSupplier extends FileCompletionSource {
	final Set files;
    final ChangeSetPanelFactory host;
	
	ConstantSetSupplier(ChangeSetPanelFactory host, Set files) {
        this.host = host;
        this.files = files;
	}

	@Override
	protected Set getFiles() {
		return files;
	}
}
