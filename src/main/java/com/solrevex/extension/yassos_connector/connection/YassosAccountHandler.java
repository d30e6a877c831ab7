package com.solrevex.extension.yassos_connector.connection;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.configuration.ConnectionConfiguration;
import com.solrevex.connection.schema.ConnectionSchemaHandler;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaParameter;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.connection.util.ParameterUtility;
import com.solrevex.connection.util.TestExecutionContext;
import com.solrevex.connection.util.TestResult;
import com.solrevex.connection.util.ValidationResult;
import com.solrevex.connection.valueprovider.handler.ValueProviderHandlerRegistry;
import com.solrevex.extension.yassos_connector.error.YassosConnectorException;
import com.solrevex.extension.yassos_connector.util.AssertUtility;
import com.solrevex.operator.Operator;
import com.solrevex.tools.LogService;
import com.solrevex.yassos.client.YassosAccountAuthProvider;
import com.solrevex.yassos.client.YassosAccountTokenAuthProvider;
import com.solrevex.yassos.client.YassosHttpClient;
import com.solrevex.yassos.client.response.InfoResponse;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.StringUtils;

/**
 * Connection handler implementation for the Yassos connection type. Enables the creation of yassos connection
 * definitions and obtaining the configuration of provided connections.
 */
public enum YassosAccountHandler implements ConnectionSchemaHandler {

	/**
	 * Sole constant, so callers share YassosAccountHandler.INSTANCE.
	 */
	INSTANCE;

	/** type as it appears in the connection */
	public static final String CONNECTION_TYPE = "yassos";

	/** full type including extension scope */
	public static final String FULL_TYPE = "yassos_connector:yassos";

	/* groups and parameters */
	public static final String GROUP_BASIC = "basic";
	/**
	 * Keys inside GROUP_BASIC; readers join them to the group, as in "basic.url" or
	 * "basic.auth_method", so renaming one needs the same change in the schema and in every
	 * lookup.
	 */
	public static final String PARAMETER_URL = "url";
	public static final String PARAMETER_CONNECT_TIMEOUT = "connect_timeout";
	public static final String PARAMETER_READ_TIMEOUT = "read_timeout";
	public static final String PARAMETER_WRITE_TIMEOUT = "write_timeout";
	public static final String PARAMETER_ACCOUNT_AUTH_METHOD = "auth_method";
	/**
	 * The only auth_method value getAuthProvider accepts and the only enum choice the schema
	 * offers; any other value ends in YassosConnectorException.
	 */
	public static final String PARAMETER_ACCOUNT_AUTH_METHOD_VALUE_TOKEN = "token";
	public static final String PARAMETER_ACCOUNT_AUTH_TOKEN = "auth_token";
	public static final String PARAMETER_ACCOUNT_NAME = "account_name";

	/** assertions messages */
	private static final String OPERATOR_CANNOT_BE_NULL = "'operator' cannot be null";

	private static final String CONNECTION_CANNOT_BE_NULL = "'connection' cannot be null";

	@Override
	public String getType() {
		// Returns the scoped "yassos_connector:yassos", which the schema also uses as its id, not
		// the bare CONNECTION_TYPE.
		return FULL_TYPE;
	}

	@Override
	public ValidationResult validate(final ConnectionInformation connection) {
		// A null connection or a null configuration yields ValidationResult.nullable() instead of
		// a failure, and no parameter is checked.
		if (connection == null) {
			return ValidationResult.nullable();
		}

		final ConnectionConfiguration configuration = connection.getConfiguration();
		if (configuration == null) {
			return ValidationResult.nullable();
		}

		// LinkedHashMap keeps errors in the order ParameterUtility reports them; a key reported
		// twice keeps only its latest message.
		Map<String, String> errors = new LinkedHashMap<>();
		BiConsumer<String, String> errorCollector = errors::put;

		// Each check reports through errorCollector instead of returning, so one pass gathers
		// every failing parameter rather than stopping at the first; auth_token is not among the
		// six checked.
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_URL, configuration, errorCollector);
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_ACCOUNT_NAME, configuration, errorCollector);
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_ACCOUNT_AUTH_METHOD, configuration, errorCollector);
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_CONNECT_TIMEOUT, configuration, errorCollector);
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_READ_TIMEOUT, configuration, errorCollector);
		ParameterUtility.validateParameterValue(GROUP_BASIC, PARAMETER_WRITE_TIMEOUT, configuration, errorCollector);

		if (errors.isEmpty()) {
			return ValidationResult.success("validation.success");
		} else {
			return ValidationResult.failure("validation.failed", errors);
		}
	}

	@Override
	public TestResult test(TestExecutionContext<ConnectionInformation> testContext) {
		ConnectionInformation connection = testContext.getSubject();

		// Resolves values with a null operator, whereas getClient and the other readers pass one;
		// results are keyed "group.parameter".
		Map<String, String> values = ValueProviderHandlerRegistry.getInstance().injectValues(connection, null, false);

		String url = values.get(GROUP_BASIC + "." + PARAMETER_URL);

		// Three URL checks run in order (blank, trailing slash, protocol prefix), and each returns
		// its own failure before any network call.
		if (StringUtils.isBlank(url)) {
			return TestResult.failure("test.connection_failed", "URL cannot be empty");
		}

		if (StringUtils.endsWith(url, "/")) {
			return TestResult.failure("test.connection_failed", "URL cannot end with /");
		}

		if (!StringUtils.startsWith(url, "http") && !StringUtils.startsWith(url, "https")) {
			return TestResult.failure("test.connection_failed", "URL must start with valid protocol 'http' or 'https'");
		}

		// try-with-resources closes the client after the info request; only the URL is passed, so
		// the configured timeouts play no part in the test.
		try (YassosHttpClient client = new YassosHttpClient(url)) {
			InfoResponse response = client.getInfo();
			LogService.getRoot().fine(() -> String.format("Connected to yassos '%s'. Remote time zone is '%s'.", response.getData().getVersion(), response.getData().getTimeZone()));
		} catch (Exception e) {
			// Any exception, including one from reading the response data or closing the client,
			// becomes a connection_failed result; a null exception message shows as "Reason:
			// null".
			String msg = String.format("Couldn't connect to yassos. Reason: %s", e.getMessage());
			LogService.getRoot().severe(() -> msg);

			return TestResult.failure("test.connection_failed", msg);
		}

		return TestResult.success("test.success");
	}

	@Override
	public void initialize() {
		// nothing to be done ...
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	/**
	 * Get a client configured with connection parameters obtained from the specified {@link ConnectionInformation} for
	 * the context of Yassos.
	 *
	 * @param connection   the connection to obtain the configuration from
	 * @param operator the operator providing the context
	 * @return a client instance
	 * @throws YassosConnectorException if the parameters provided in the connection are invalid
	 */
	public static YassosConnectorClient getClient(final ConnectionInformation connection, final Operator operator) throws YassosConnectorException {
		// Both arguments are asserted non-null before any value is resolved, as in getAuthProvider
		// and getAccountName.
		AssertUtility.notNull(connection, CONNECTION_CANNOT_BE_NULL);
		AssertUtility.notNull(operator, OPERATOR_CANNOT_BE_NULL);

		Map<String, String> values = ValueProviderHandlerRegistry.getInstance().injectValues(connection, operator, false);

		// None of test's URL checks are repeated here, so a URL ending in "/" reaches the client
		// unchanged.
		String url = values.get(GROUP_BASIC + "." + PARAMETER_URL);
		String connectTimeout = values.get(GROUP_BASIC + "." + PARAMETER_CONNECT_TIMEOUT);
		String readTimeout = values.get(GROUP_BASIC + "." + PARAMETER_READ_TIMEOUT);
		String writeTimeout = values.get(GROUP_BASIC + "." + PARAMETER_WRITE_TIMEOUT);

		// A missing or non-numeric timeout is invalid. The schema default for each timeout is "0".
		try {
			// Integer.parseInt throws NumberFormatException for null as well as bad text, so an
			// absent key fails like "abc"; "30" gives 30, while " 30" and "1.5" fail.
			return new YassosConnectorClient(url, Integer.parseInt(connectTimeout), Integer.parseInt(readTimeout), Integer.parseInt(writeTimeout));
		} catch (NumberFormatException e) {
			// The wrapped message keeps parseInt's text naming the input, for example: For input
			// string: "1.5".
			throw new YassosConnectorException(String.format("Timeouts must be whole numbers. Reason: %s", e.getMessage()));
		}
	}

	/**
	 * Get an auth provider configured with authentication parameters obtained from the specified
	 * {@link ConnectionInformation} for the context of yassos.
	 *
	 * @param connection   the connection to obtain the configuration from
	 * @param operator the operator providing the context
	 * @return an auth provider instance
	 * @throws YassosConnectorException if the parameters provided in the connection are invalid
	 */
	public static YassosAccountAuthProvider getAuthProvider(final ConnectionInformation connection, final Operator operator) throws YassosConnectorException {
		AssertUtility.notNull(connection, CONNECTION_CANNOT_BE_NULL);
		AssertUtility.notNull(operator, OPERATOR_CANNOT_BE_NULL);

		Map<String, String> values = ValueProviderHandlerRegistry.getInstance().injectValues(connection, operator, false);

		String authMethod = values.get(GROUP_BASIC + "." + PARAMETER_ACCOUNT_AUTH_METHOD);

		// Constant-first equals lets a null auth_method fall through to the exception instead of
		// throwing NullPointerException, giving the message "'null' is not a valid authentication
		// method".
		if (PARAMETER_ACCOUNT_AUTH_METHOD_VALUE_TOKEN.equals(authMethod)) {
			// The token is handed over as resolved, with no blank or null check here.
			String authToken = values.get(GROUP_BASIC + "." + PARAMETER_ACCOUNT_AUTH_TOKEN);

			return new YassosAccountTokenAuthProvider(authToken);
		}

		throw new YassosConnectorException(String.format("'%s' is not a valid authentication method", authMethod));
	}

	/**
	 * Get the account name configured in the specified {@link ConnectionInformation} for the context of yassos.
	 *
	 * @param connection   the connection to obtain the configuration from
	 * @param operator the operator providing the context
	 * @return an account name
	 * @throws YassosConnectorException if the parameters provided in the connection are invalid
	 */
	public static String getAccountName(final ConnectionInformation connection, final Operator operator) throws YassosConnectorException {
		AssertUtility.notNull(connection, CONNECTION_CANNOT_BE_NULL);
		AssertUtility.notNull(operator, OPERATOR_CANNOT_BE_NULL);

		Map<String, String> values = ValueProviderHandlerRegistry.getInstance().injectValues(connection, operator, false);

		// Map.get yields null when the account name has no resolved value, and that null is
		// returned unchecked.
		return values.get(GROUP_BASIC + "." + PARAMETER_ACCOUNT_NAME);
	}

	/**
	 * Builds the form: one "basic" group with seven parameters, where url, auth_method, auth_token
	 * and account_name are required and the three timeouts default to "0", which getClient parses
	 * as whole numbers. handlerClass is the enum's own class name, since INSTANCE has no body of
	 * its own.
	 */
	@Override
	public ConnectionSchema getConnectionSchema() {
		// @formatter:off
		return ConnectionSchema.builder()
				.id(FULL_TYPE)
				.title("Yassos")
				.description("Connection to Yassos")
				.handlerClass(this.getClass().getName())
				.icon("META-INF/icon.png")
				.group(GROUP_BASIC,
						ConnectionSchemaGroup.builder()
								.title("Basic")
								.description("Credentials for the Yassos connection")
								.parameter(PARAMETER_URL,
										ConnectionSchemaScalarParameter.builder()
												.title("Url")
												.description("The Yassos URL")
												.build())
								.parameter(PARAMETER_ACCOUNT_AUTH_METHOD,
										ConnectionSchemaScalarParameter.builder()
												.title("Auth Method")
												.defaultValue(PARAMETER_ACCOUNT_AUTH_METHOD_VALUE_TOKEN)
												.enumValues(List.of(PARAMETER_ACCOUNT_AUTH_METHOD_VALUE_TOKEN))
												.description("The authorization method")
												.build())
								.parameter(PARAMETER_ACCOUNT_AUTH_TOKEN,
										ConnectionSchemaScalarParameter.builder()
												.title("Auth Token")
												.description("The account auth token")
												.format(ConnectionSchemaParameter.FORMAT_PASSWORD)
												.build())
								.parameter(PARAMETER_ACCOUNT_NAME,
										ConnectionSchemaScalarParameter.builder()
												.title("Account Name")
												.description("The account name")
												.build())
								.parameter(PARAMETER_CONNECT_TIMEOUT,
										ConnectionSchemaScalarParameter.builder()
												.title("Connection Timeout")
												.description("The connection timeout")
												.defaultValue("0")
												.build())
								.parameter(PARAMETER_READ_TIMEOUT,
										ConnectionSchemaScalarParameter.builder()
												.title("Read Timeout")
												.description("The read timeout")
												.defaultValue("0")
												.build())
								.parameter(PARAMETER_WRITE_TIMEOUT,
										ConnectionSchemaScalarParameter.builder()
												.title("Write Timeout")
												.description("The write timeout")
												.defaultValue("0")
												.build())
								.required(Arrays.asList(PARAMETER_URL, PARAMETER_ACCOUNT_AUTH_METHOD, PARAMETER_ACCOUNT_AUTH_TOKEN, PARAMETER_ACCOUNT_NAME))
								.build())
				.build();
		// @formatter:on
	}
}
