/*
 * Contract for handling one request with a Kotlin continuation and returning an Object result.
 */
package app.core;

import kotlin.coroutines.Continuation;

public interface RequestHandler<Request> {
    Object handle(Request request, Continuation continuation);
}
