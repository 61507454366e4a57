package aws.sdk.kotlin.services.kendraranking.model

import aws.smithy.kotlin.runtime.awsprotocol.AwsServiceException

/** The base type of every exception the service raises. */
open class KendraRankingException(message: String?, cause: Throwable? = null) : AwsServiceException(message, cause)
