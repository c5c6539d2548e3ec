package cydaria

import io.grpc.StatusException

/**
 * Holder for Kotlin coroutine-based client and server APIs for cydaria.OtaInfo.
 */
public object OtaInfoGrpcKt {
  /**
   * Must match the fully qualified service name used on the wire. Calls are routed as
   * "cydaria.OtaInfo/<method>".
   */
  public const val SERVICE_NAME: String = "cydaria.OtaInfo"

  /**
   * Delegates to OtaInfoGrpc, so these coroutine APIs and the Java stubs share one descriptor.
   */
  @JvmStatic
  public val serviceDescriptor: io.grpc.ServiceDescriptor
    get() = OtaInfoGrpc.getServiceDescriptor()

  /**
   * SetSessionInfo is client-streaming: the client sends a flow of requests and gets one response.
   */
  public val setSessionInfoMethod: io.grpc.MethodDescriptor<OtaInfoOuterClass.SetSessionInfoRequest,
      OtaInfoOuterClass.SetSessionInfoResponse>
    @JvmStatic
    get() = OtaInfoGrpc.getSetSessionInfoMethod()

  /**
   * GetState is unary: one request, one response.
   */
  public val getStateMethod: io.grpc.MethodDescriptor<OtaInfoOuterClass.GetStateRequest,
      OtaInfoOuterClass.GetStateResponse>
    @JvmStatic
    get() = OtaInfoGrpc.getGetStateMethod()

  /**
   * A stub for issuing RPCs to a(n) cydaria.OtaInfo service as suspending coroutines.
   */
  @io.grpc.kotlin.StubFor(OtaInfoGrpc::class)
  public class OtaInfoCoroutineStub @JvmOverloads constructor(
    channel: io.grpc.Channel,
    callOptions: io.grpc.CallOptions = io.grpc.CallOptions.DEFAULT,
  ) : io.grpc.kotlin.AbstractCoroutineStub<OtaInfoCoroutineStub>(channel, callOptions) {
    // The stub's with* methods, such as deadlines and call options, call this to make a copy of
    // the same subclass with new options. The channel stays shared.
    override fun build(channel: io.grpc.Channel, callOptions: io.grpc.CallOptions):
        OtaInfoCoroutineStub = OtaInfoCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param requests The flow of request messages to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun setSessionInfo(requests: kotlinx.coroutines.flow.Flow<OtaInfoOuterClass.SetSessionInfoRequest>, headers: io.grpc.Metadata = io.grpc.Metadata()): OtaInfoOuterClass.SetSessionInfoResponse = io.grpc.kotlin.ClientCalls.clientStreamingRpc(
      channel,
      OtaInfoGrpc.getSetSessionInfoMethod(),
      requests,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    public suspend fun getState(request: OtaInfoOuterClass.GetStateRequest, headers: io.grpc.Metadata = io.grpc.Metadata()): OtaInfoOuterClass.GetStateResponse = io.grpc.kotlin.ClientCalls.unaryRpc(
      channel,
      OtaInfoGrpc.getGetStateMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the cydaria.OtaInfo service based on Kotlin coroutines.
   */
  public abstract class OtaInfoCoroutineImplBase(
    coroutineContext: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
  ) : io.grpc.kotlin.AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for cydaria.OtaInfo.SetSessionInfo.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param requests A flow that delivers the request messages from the client.
     */
    public open suspend fun setSessionInfo(requests: kotlinx.coroutines.flow.Flow<OtaInfoOuterClass.SetSessionInfoRequest>): OtaInfoOuterClass.SetSessionInfoResponse = throw io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method cydaria.OtaInfo.SetSessionInfo is unimplemented"))

    /**
     * Returns the response to an RPC for cydaria.OtaInfo.GetState.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getState(request: OtaInfoOuterClass.GetStateRequest): OtaInfoOuterClass.GetStateResponse = throw io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method cydaria.OtaInfo.GetState is unimplemented"))

    /**
     * Marked final so subclasses only override the RPC methods. The method references bind
     * whatever override exists, and methods left alone reply UNIMPLEMENTED. Each call type must
     * match its descriptor: client-streaming for setSessionInfo, unary for getState. build()
     * throws if any method in the service descriptor is left unregistered. this.context is the
     * coroutine context given at construction.
     */
    final override fun bindService(): io.grpc.ServerServiceDefinition =
        io.grpc.ServerServiceDefinition.builder(OtaInfoGrpc.getServiceDescriptor())
      .addMethod(
        io.grpc.kotlin.ServerCalls.clientStreamingServerMethodDefinition(
          context = this.context,
          descriptor = OtaInfoGrpc.getSetSessionInfoMethod(),
          implementation = ::setSessionInfo
        )
      ).addMethod(
        io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition(
          context = this.context,
          descriptor = OtaInfoGrpc.getGetStateMethod(),
          implementation = ::getState
        )
      ).build()
  }
}
