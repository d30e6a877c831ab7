package com.solrevex.extension.yassos_connector.connection;

import com.solrevex.yassos.client.YassosHttpClient;

/**
 * Yassos client configured with the timeouts of a Yassos connection.
 */
public class YassosConnectorClient extends YassosHttpClient {

	/**
	 * @param url            the Yassos URL
	 * @param connectTimeout the connect timeout in seconds, 0 for none
	 * @param readTimeout    the read timeout in seconds, 0 for none
	 * @param writeTimeout   the write timeout in seconds, 0 for none
	 */
	public YassosConnectorClient(String url, int connectTimeout, int readTimeout, int writeTimeout) {
		super(url, connectTimeout, readTimeout, writeTimeout);
	}

}
