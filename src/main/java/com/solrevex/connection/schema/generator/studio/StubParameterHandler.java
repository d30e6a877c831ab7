package com.solrevex.connection.schema.generator.studio;

import com.solrevex.parameter.ParameterHandler;

/**
 * Parameter handler that holds no values. It only lets {@link ConnectionAdapterSchemaProvider} create parameter
 * types, which are read for their definitions, never for their values.
 */
class StubParameterHandler implements ParameterHandler {
}
