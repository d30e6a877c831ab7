package com.solrevex.connection.schema;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.core.util.Separators;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.solrevex.connection.schema.model.ConnectionSchema;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Singleton utility class providing shared Jackson {@link JsonMapper} instances for both directions: {@link
 * #fromJson(String)}/{@link #fromJson(File)} for deserializing JSON into {@link ConnectionSchema} objects, and {@link
 * #toJson(ConnectionSchema)} for serializing schemas back to JSON.
 *
 * <p>Use this class whenever JSON needs to be converted to or from a {@link ConnectionSchema} to ensure a consistent
 * deserialization configuration across the codebase.
 */
public final class ConnectionSchemaMapper {

    /**
     * Readers and writers derived from this mapper are immutable and can be shared across threads,
     * so they are built once as static fields.
     */
    private static final JsonMapper INSTANCE = JsonMapper.builder().build();

    /**
     * Static fields initialize in textual order. The reader and both writers derive from INSTANCE,
     * so they must stay declared after it.
     */
    private static final ObjectReader SCHEMA_READER = INSTANCE.readerFor(ConnectionSchema.class);
    private static final ObjectWriter SCHEMA_WRITER = INSTANCE.writerFor(ConnectionSchema.class);
    private static final ObjectWriter PRETTY_WRITER = buildPrettyWriter();

    private ConnectionSchemaMapper() {
        // utility class
    }

    /**
     * Builds the writer for toPrettyJson: four-space indentation for objects and arrays, line-feed
     * newlines, and "key": value spacing. rebuild() works on a copy of the configuration, so
     * INSTANCE and SCHEMA_WRITER keep single-line output.
     */
    private static ObjectWriter buildPrettyWriter() {
        // 4 spaces for nested levels
        DefaultIndenter indenter = new DefaultIndenter("    ", "\n");

        Separators separators = Separators.createDefaultInstance()
                .withObjectFieldValueSpacing(Separators.Spacing.AFTER); // force `": "` instead of `" : "`

        DefaultPrettyPrinter printer = new DefaultPrettyPrinter(separators)
                .withObjectIndenter(indenter)
                .withArrayIndenter(indenter);

        // The explicit printer set by with(printer) is used instead of Jackson's default pretty
        // printer.
        return INSTANCE.rebuild()
                .enable(SerializationFeature.INDENT_OUTPUT)
                .build()
                .writer()
                .with(printer);
    }

    /**
     * Reads a {@link ConnectionSchema} from a JSON string using the singleton Jackson mapper.
     */
    public static ConnectionSchema fromJson(String json) throws JsonProcessingException {
        // Null is rejected here with a named message before Jackson sees it.
        Objects.requireNonNull(json, "json must not be null");
        return SCHEMA_READER.readValue(json);
    }

    /**
     * Reads a {@link ConnectionSchema} from a JSON file using the singleton Jackson mapper.
     */
    public static ConnectionSchema fromJson(File file) throws IOException {
        Objects.requireNonNull(file, "file must not be null");
        return SCHEMA_READER.readValue(file);
    }

    /**
     * Reads a {@link ConnectionSchema} from a JSON input stream using the singleton Jackson mapper.
     */
    public static ConnectionSchema fromJson(InputStream stream) throws IOException {
        Objects.requireNonNull(stream, "stream must not be null");
        return SCHEMA_READER.readValue(stream);
    }

    /**
     * Serializes the given {@link ConnectionSchema} to a single-line JSON string using a shared {@link ObjectWriter}.
     */
    public static String toJson(ConnectionSchema schema) throws JsonProcessingException {
        Objects.requireNonNull(schema, "schema must not be null");
        // Uses SCHEMA_WRITER, which has no indentation, so the whole document comes out on one
        // line.
        return SCHEMA_WRITER.writeValueAsString(schema);
    }

    /**
     * Serializes the given {@link ConnectionSchema} to a human-readable, pretty-printed JSON string.
     */
    public static String toPrettyJson(ConnectionSchema schema) throws JsonProcessingException {
        Objects.requireNonNull(schema, "schema must not be null");
        return PRETTY_WRITER.writeValueAsString(schema);
    }

}
