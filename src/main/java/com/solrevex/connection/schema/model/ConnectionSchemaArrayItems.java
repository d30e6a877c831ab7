/*
 * Immutable description of an array parameter's element shape, built with a Lombok builder that
 * Jackson also uses for reading, ignoring unknown keys and dropping null fields on output.
 */
package com.solrevex.connection.schema.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.Builder;
import lombok.Singular;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Models the items of an array parameter.
 */
@Value
@Builder
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionSchemaArrayItems {

	String title;

	@Singular
	Map<String, ConnectionSchemaScalarParameter> properties;

}
