/*
 * Tests YassosAccountHandler against a local YassosServer started once for the class. It covers
 * the handler's type and required schema fields, validation of blank or missing values, and
 * connection tests for bad URLs and an unreachable server. It also checks the client, auth
 * provider and account name the handler hands out, including its null checks.
 */
package com.solrevex.extension.yassos_connector.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.schema.generator.studio.SchemaConnectionInfoConverter;
import com.solrevex.connection.util.TestExecutionContext;
import com.solrevex.connection.util.TestResult;
import com.solrevex.connection.util.TestResult.ResultType;
import com.solrevex.connection.util.ValidationResult;
import com.solrevex.extension.yassos_connector.error.YassosConnectorException;
import com.solrevex.operator.Operator;
import com.solrevex.yassos.client.YassosAccountTokenAuthProvider;
import com.solrevex.yassos.server.YassosServer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class YassosAccountHandlerTest {

	/**
	 * Every test uses the handler's single shared INSTANCE.
	 */
	private static final YassosAccountHandler HANDLER = YassosAccountHandler.INSTANCE;

	private static final Operator OPERATOR = new Operator();

	private static YassosServer server;

	private static String url;

	@BeforeAll
	static void startServer() throws IOException {
		// Port 0 asks for a free port, and getPort returns the one chosen for the URL.
		server = new YassosServer(0);
		url = "http://localhost:" + server.getPort();
	}

	@AfterAll
	static void stopServer() {
		server.close();
	}

	/**
	 * A connection created from the handler's schema, as the platform does, with the given values set.
	 */
	private static ConnectionInformation connection(String... keysAndValues) {
		// Built from the schema by the converter; basic.url, auth_token and account_name are then
		// set to working values.
		ConnectionInformation connection = SchemaConnectionInfoConverter.convert("my-yassos", HANDLER.getConnectionSchema());
		Map<String, String> values = Map.of("url", url, "auth_token", "my-token", "account_name", "my-account");
		values.forEach((name, value) -> connection.getConfiguration().getParameter("basic." + name).setValue(value));
		// Pairs are applied after the working values, so they override them; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			connection.getConfiguration().getParameter("basic." + keysAndValues[i]).setValue(keysAndValues[i + 1]);
		}
		return connection;
	}

	private static TestResult test(ConnectionInformation connection) {
		return HANDLER.test(new TestExecutionContext<>(connection));
	}

	@Test
	void describesItsType() {
		// The type includes the extension scope and matches the schema id.
		assertEquals("yassos_connector:yassos", HANDLER.getType());
		assertEquals("yassos_connector:yassos", HANDLER.getConnectionSchema().getId());
		// The helper never sets auth_method, yet validation succeeds and a token provider is
		// returned.
		assertEquals(List.of("url", "auth_method", "auth_token", "account_name"),
				HANDLER.getConnectionSchema().getProperties().get("basic").getRequired());
	}

	@Test
	void validates() {
		ValidationResult success = HANDLER.validate(connection());
		assertEquals(ResultType.SUCCESS, success.getType());
		assertEquals("validation.success", success.getMessageKey());

		// Blank, empty and null values each fail; errors are keyed by group.name and listed in
		// this order.
		ValidationResult failure = HANDLER.validate(connection("url", " ", "account_name", "", "read_timeout", null));
		assertEquals(ResultType.FAILURE, failure.getType());
		assertEquals(List.of("basic.url", "basic.account_name", "basic.read_timeout"), List.copyOf(failure.getErrors().keySet()));

		// A null connection gives result type NONE instead of throwing.
		assertEquals(ResultType.NONE, HANDLER.validate(null).getType());
	}

	@Test
	void testsAgainstTheServer() throws IOException {
		TestResult success = test(connection());
		assertEquals(ResultType.SUCCESS, success.getType());
		assertEquals("test.success", success.getMessageKey());

		// URL problems are reported by message: an empty URL, a trailing slash, or a scheme other
		// than http or https.
		assertEquals("URL cannot be empty", test(connection("url", "")).getMessage());
		assertEquals("URL cannot end with /", test(connection("url", url + "/")).getMessage());
		assertEquals("URL must start with valid protocol 'http' or 'https'",
				test(connection("url", "ftp://localhost")).getMessage());

		String unreachable;
		// A server that is started and closed at once leaves a port with nothing listening on it.
		try (YassosServer stopped = new YassosServer(0)) {
			unreachable = "http://localhost:" + stopped.getPort();
		}
		TestResult failure = test(connection("url", unreachable));
		assertEquals(ResultType.FAILURE, failure.getType());
		assertEquals("test.connection_failed", failure.getMessageKey());
		// The failure message starts with a fixed prefix followed by the reason.
		assertTrue(failure.getMessage().startsWith("Couldn't connect to yassos. Reason: "), failure.getMessage());
	}

	@Test
	void handsOutAConfiguredClient() throws Exception {
		try (YassosConnectorClient client = YassosAccountHandler.getClient(
				connection("connect_timeout", "5", "read_timeout", "6"), OPERATOR)) {
			// Timeouts come from the connection: 5 and 6 as set, and a write timeout of 0, meaning
			// none, when left unset.
			assertEquals(List.of(5, 6, 0), List.of(client.getConnectTimeout(), client.getReadTimeout(), client.getWriteTimeout()));
			// A real info request shows that the client reaches the test server.
			assertEquals(YassosServer.VERSION, client.getInfo().getData().getVersion());
		}
	}

	@Test
	void handsOutAuthProviderAndAccountName() throws YassosConnectorException {
		// With auth_method unset, the provider is a token provider holding auth_token.
		YassosAccountTokenAuthProvider provider = (YassosAccountTokenAuthProvider) YassosAccountHandler.getAuthProvider(connection(), OPERATOR);
		assertEquals("my-token", provider.getToken());
		YassosConnectorException e = assertThrows(YassosConnectorException.class,
				() -> YassosAccountHandler.getAuthProvider(connection("auth_method", "basic"), OPERATOR));
		assertEquals("'basic' is not a valid authentication method", e.getMessage());

		assertEquals("my-account", YassosAccountHandler.getAccountName(connection(), OPERATOR));
	}

	@Test
	void refusesNullConnectionOrOperator() {
		// Null arguments are refused with a YassosConnectorException that names the argument, not
		// with a NullPointerException.
		assertEquals("'connection' cannot be null",
				assertThrows(YassosConnectorException.class, () -> YassosAccountHandler.getClient(null, OPERATOR)).getMessage());
		assertEquals("'operator' cannot be null",
				assertThrows(YassosConnectorException.class, () -> YassosAccountHandler.getAuthProvider(connection(), null)).getMessage());
		assertThrows(YassosConnectorException.class, () -> YassosAccountHandler.getAccountName(null, OPERATOR));
	}
}
