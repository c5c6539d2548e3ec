/*
 * RequestEvent holding a Request; shaped the same as RequestStartEvent.
 */
package app.events2

import app.network.Request

class RequestEndEvent(val request: Request) : RequestEvent
