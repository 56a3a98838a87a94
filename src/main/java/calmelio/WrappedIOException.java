/*
 * Carries an IOException out of methods that declare only CvsException, as AddRequest and
 * AdminKeywordRequest do. getIOException casts the cause back to IOException.
 */
package calmelio;

import java.io.IOException;

public final class WrappedIOException extends CvsException {
	public WrappedIOException(IOException wrappee) {
		super(wrappee);
	}
	
	/**
	 * @return Returns the wrapped exception.
	 */
	public IOException getIOException() {
		return (IOException) getCause();
	}
}
