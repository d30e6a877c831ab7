/*
 * Immutable array parameter that Jackson reads through its builder, ignoring unknown fields and
 * writing no null ones; items describes what each list item holds.
 */
package com.solrevex.connection.schema.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Models a parameter that holds a list of items.
 */
@Value
@Builder
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionSchemaArrayParameter implements ConnectionSchemaParameter {

	String title;

	String description;

	String type;

	ConnectionSchemaArrayItems items;

}
