// Stand-in for the runtime's operation package: the context the serde functions are handed.
package aws.smithy.kotlin.runtime.operation

/**
 * Holds no attributes here, unlike the runtime's context.
 */
class ExecutionContext
