package com.telmeno.core.base.services.function;

/**
 * In-app messages (站内信) of the SDK.
 */
public interface InternalMessage {
}
