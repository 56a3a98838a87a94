/*
 * Creates a ChangeSetPanel for each file set. Each panel completes file names from that set and is
 * loaded with the one CommitConfiguration the factory holds.
 */
package calmelio;

import java.util.Set;

final class ChangeSetPanelFactory implements MessagePanelFactory {
	final CommitConfiguration configuration;
	
	ChangeSetPanelFactory(CommitConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public MessagePanel createPanel(final Set files) {
		final Set filesCopy = CollectionUtil.toSet(files);
		ChangeSetPanel result = new ChangeSetPanel(
				CommitStrings.logMessageTitle(),
				new ConstantSetSupplier(this, filesCopy));
		result.setChangeSet(configuration);
		return result;
	}
}
