package com.solrevex.extension.yassos_connector.error;

/**
 * Thrown when a Yassos connection cannot provide what is asked of it.
 */
public class YassosConnectorException extends Exception {

	private static final long serialVersionUID = 1L;

	public YassosConnectorException(String message) {
		super(message);
	}

}
