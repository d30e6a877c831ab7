package com.solrevex.extension.yassos_connector.util;

import com.solrevex.extension.yassos_connector.error.YassosConnectorException;

/**
 * Assertions that fail with a {@link YassosConnectorException}.
 */
public final class AssertUtility {

	private AssertUtility() {
		// utility class
	}

	/**
	 * @param object  the object to check
	 * @param message the message of the exception
	 * @throws YassosConnectorException if the object is {@code null}
	 */
	public static void notNull(Object object, String message) throws YassosConnectorException {
		if (object == null) {
			throw new YassosConnectorException(message);
		}
	}

}
