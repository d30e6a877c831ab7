/*
 * Immutable single-valued parameter that Jackson reads and writes through its builder, dropping
 * null fields and ignoring unknown ones.
 */
package com.solrevex.connection.schema.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Models a single-valued parameter, such as a string, boolean or number.
 */
@Value
@Builder
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionSchemaScalarParameter implements ConnectionSchemaParameter {

	String title;

	String description;

	String type;

	String format;

	/**
	 * Written under the JSON name default, a Java keyword; as an Object, a boolean default reads
	 * back as a Boolean.
	 */
	@JsonProperty("default")
	Object defaultValue;

	/**
	 * Written under the JSON name enum, also a Java keyword.
	 */
	@JsonProperty("enum")
	List<String> enumValues;

	ConnectionSchemaParameterDependency dependsOn;

}
