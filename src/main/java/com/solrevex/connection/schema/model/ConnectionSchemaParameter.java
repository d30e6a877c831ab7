/*
 * Common contract for connection schema parameters, where Jackson picks the concrete class from
 * the JSON "type" value: string, boolean and number map to the scalar class, array to the array
 * class.
 */
package com.solrevex.connection.schema.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * EXISTING_PROPERTY with visible=true keeps "type" in the data so the chosen class still reads it
 * through getType, and a missing or unlisted type falls back to the scalar class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true,
		defaultImpl = ConnectionSchemaScalarParameter.class)
@JsonSubTypes({
		@JsonSubTypes.Type(value = ConnectionSchemaScalarParameter.class, name = ConnectionSchemaParameter.TYPE_STRING),
		@JsonSubTypes.Type(value = ConnectionSchemaScalarParameter.class, name = ConnectionSchemaParameter.TYPE_BOOLEAN),
		@JsonSubTypes.Type(value = ConnectionSchemaScalarParameter.class, name = ConnectionSchemaParameter.TYPE_NUMBER),
		@JsonSubTypes.Type(value = ConnectionSchemaArrayParameter.class, name = ConnectionSchemaParameter.TYPE_ARRAY) })

/**
 * Basic representation of any connection schema parameter, e.g. a simple scalar parameter or complex array
 * parameter.
 */
public sealed interface ConnectionSchemaParameter permits ConnectionSchemaScalarParameter, ConnectionSchemaArrayParameter {

	String TYPE_STRING = "string";
	String TYPE_BOOLEAN = "boolean";
	String TYPE_NUMBER = "number";
	String TYPE_ARRAY = "array";

	// Values for a parameter's format, such as the password format the yassos schema puts on its
	// token field.
	String FORMAT_PASSWORD = "password";
	String FORMAT_OAUTH = "oauth";

	String getTitle();

	String getDescription();

	String getType();

}
