/*
 * Immutable value, read and written as JSON through its Lombok builder, pairing a parameter name
 * with a condition string and a list of values.
 */
package com.solrevex.connection.schema.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

@Value
@Builder
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionSchemaParameterDependency {

	String parameter;

	String condition;

	List<String> values;

}
