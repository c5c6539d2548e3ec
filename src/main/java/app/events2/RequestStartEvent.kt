/*
 * RequestEvent holding a Request; shaped the same as RequestEndEvent.
 */
package app.events2

import app.network.Request

class RequestStartEvent(val request: Request) : RequestEvent
