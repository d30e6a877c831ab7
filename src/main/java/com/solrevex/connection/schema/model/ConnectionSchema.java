/*
 * Immutable value that Jackson builds through its Lombok builder, ignoring unknown JSON fields and
 * writing no null ones; toBuilder lets callers copy it with changed values.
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
 * Models a connection schema: its metadata and its parameters, grouped by group name.
 */
@Value
@Builder(toBuilder = true)
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionSchema {

	String id;

	String title;

	String description;

	String handlerClass;

	String icon;

	String version;

	String generatedAt;

	/**
	 * Filled one entry at a time by the builder's group(name, group) method, keyed by group name.
	 */
	@Singular("group")
	Map<String, ConnectionSchemaGroup> properties;

}
