/*
 * Describes the OtaInfo service with two methods, client-streaming SetSessionInfo and unary
 * GetState, and links clients and servers to it. Method descriptors and the service descriptor are
 * built lazily on first use and cached in volatile static fields. Clients pick one of four stub
 * kinds, each calling through a channel with its call options; the blocking and future kinds
 * expose only getState. Servers implement AsyncService and pass it to bindService, which routes
 * each incoming call by a numeric method id through MethodHandlers.
 */
package cydaria;

import com.google.common.util.concurrent.g_2;

import io.grpc.StatusException;
import io.grpc.stub.d_2;
import io.grpc.stub.e_2;
import io.grpc.stub.h_2;
import io.grpc.stub.i_2;

import vz.c_2;
import vz.j_2;
import vz.m_2;
import vz.n_2;

/**
 * Holds the method and service descriptors for cydaria.OtaInfo, and factories for each kind of
 * client stub.
 */
public final class OtaInfoGrpc {

  /**
   * Private constructor: the class only holds static members and nested types.
   */
  private OtaInfoGrpc() {
  }

  /**
   * Service name passed with each method name to j_2.b and used to start the service descriptor.
   */
  public static final String SERVICE_NAME = "cydaria.OtaInfo";

  // Static method descriptors that strictly reflect the proto.
  private static volatile n_2 serviceDescriptor;

  /**
   * Returns the SetSessionInfo descriptor, creating it once: the volatile field is read into a
   * local, and only if null is it re-checked and built under the class lock, so concurrent first
   * callers share one instance.
   */
  public static j_2 getSetSessionInfoMethod() {
    j_2 getSetSessionInfoMethod;
    if ((getSetSessionInfoMethod = OtaInfoGrpc.getSetSessionInfoMethod) == null) {
      synchronized (OtaInfoGrpc.class) {
        if ((getSetSessionInfoMethod = OtaInfoGrpc.getSetSessionInfoMethod) == null) {
          // Marked CLIENT_STREAMING; request and response types come from each message's default
          // instance.
          OtaInfoGrpc.getSetSessionInfoMethod = getSetSessionInfoMethod =
              j_2.f()
              .f(j_2.d_2.CLIENT_STREAMING)
              .b(j_2.b(SERVICE_NAME, "SetSessionInfo"))
              .e(true)
              .c(xz.a_2.a(OtaInfoOuterClass.SetSessionInfoRequest.getDefaultInstance()))
              .d(xz.a_2.a(OtaInfoOuterClass.SetSessionInfoResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getSetSessionInfoMethod;
  }
  /**
   * Cache for the descriptor above; null until the first call.
   */
  private static volatile j_2 getSetSessionInfoMethod;

  /**
   * Same lazy, lock-guarded creation as the SetSessionInfo getter, but for the UNARY GetState
   * method.
   */
  public static j_2 getGetStateMethod() {
    j_2 getGetStateMethod;
    if ((getGetStateMethod = OtaInfoGrpc.getGetStateMethod) == null) {
      synchronized (OtaInfoGrpc.class) {
        if ((getGetStateMethod = OtaInfoGrpc.getGetStateMethod) == null) {
          OtaInfoGrpc.getGetStateMethod = getGetStateMethod =
              j_2.f()
              .f(j_2.d_2.UNARY)
              .b(j_2.b(SERVICE_NAME, "GetState"))
              .e(true)
              .c(xz.a_2.a(OtaInfoOuterClass.GetStateRequest.getDefaultInstance()))
              .d(xz.a_2.a(OtaInfoOuterClass.GetStateResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getGetStateMethod;
  }
  /**
   * Cache for the GetState descriptor; null until first requested.
   */
  private static volatile j_2 getGetStateMethod;

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static OtaInfoStub newStub(c_2 channel) {
    // Hands the base class an anonymous factory that builds the stub from channel and options; the
    // cast holds because that factory returns only OtaInfoStub.
    return (OtaInfoStub) io.grpc.stub.a_2.newStub(
      new d_2.a_2() {
        @Override
        public OtaInfoStub newStub(
            c_2 channel, vz.b_2 callOptions) {
          return new OtaInfoStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OtaInfoBlockingV2Stub newBlockingV2Stub(
      c_2 channel) {
    // Same factory pattern as newStub; this stub's getState declares the checked StatusException.
    return (OtaInfoBlockingV2Stub) io.grpc.stub.b_2.newStub(
      new d_2.a_2() {
        @Override
        public OtaInfoBlockingV2Stub newStub(
            c_2 channel, vz.b_2 callOptions) {
          return new OtaInfoBlockingV2Stub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OtaInfoBlockingStub newBlockingStub(
      c_2 channel) {
    // Same factory pattern; this older blocking stub offers only getState and declares no checked
    // exception.
    return (OtaInfoBlockingStub) io.grpc.stub.b_2.newStub(
      new d_2.a_2() {
        @Override
        public OtaInfoBlockingStub newStub(
            c_2 channel, vz.b_2 callOptions) {
          return new OtaInfoBlockingStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Creates a new future-style stub that supports unary calls on the service
   */
  public static OtaInfoFutureStub newFutureStub(
      c_2 channel) {
    // Same factory pattern; the future stub offers only getState, returning g_2 instead of a
    // response.
    return (OtaInfoFutureStub) io.grpc.stub.c_2.newStub(
      new d_2.a_2() {
        @Override
        public OtaInfoFutureStub newStub(
            c_2 channel, vz.b_2 callOptions) {
          return new OtaInfoFutureStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Server-side contract: setSessionInfo takes only the response observer and returns an observer,
   * while getState also receives the request; both default bodies call i_2 with the matching
   * descriptor, so implementers may override either one.
   */
  public interface AsyncService {

    default io.grpc.stub.j_2 setSessionInfo(
        io.grpc.stub.j_2 responseObserver) {
      return i_2.c(getSetSessionInfoMethod(), responseObserver);
    }

    default void getState(OtaInfoOuterClass.GetStateRequest request,
        io.grpc.stub.j_2 responseObserver) {
      i_2.d(getGetStateMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service OtaInfo.
   */
  public static abstract class OtaInfoImplBase
      implements AsyncService {

    /**
     * Binds this instance as the AsyncService; final so subclasses cannot change the routing.
     */
    public final m_2 bindService() {
      return OtaInfoGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service OtaInfo.
   */
  public static final class OtaInfoStub
      extends io.grpc.stub.a_2 {
    private OtaInfoStub(
        c_2 channel, vz.b_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a fresh stub of this type for the given channel and options; with the constructor
     * private, this and the factory are the only ways to create one.
     */
    @Override
    protected OtaInfoStub build(
        c_2 channel, vz.b_2 callOptions) {
      return new OtaInfoStub(channel, callOptions);
    }

    /**
     * Starts a new call for the SetSessionInfo descriptor with this stub's options and passes it
     * with the response observer to h_2.a, returning the observer it yields.
     */
    public io.grpc.stub.j_2 setSessionInfo(
        io.grpc.stub.j_2 responseObserver) {
      return h_2.a(
          getChannel().a(getSetSessionInfoMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Starts a GetState call the same way and passes it the single request plus the observer for
     * the reply.
     */
    public void getState(OtaInfoOuterClass.GetStateRequest request,
        io.grpc.stub.j_2 responseObserver) {
      h_2.c(
          getChannel().a(getGetStateMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service OtaInfo.
   */
  public static final class OtaInfoBlockingV2Stub
      extends io.grpc.stub.b_2 {
    private OtaInfoBlockingV2Stub(
        c_2 channel, vz.b_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected OtaInfoBlockingV2Stub build(
        c_2 channel, vz.b_2 callOptions) {
      return new OtaInfoBlockingV2Stub(channel, callOptions);
    }

    /**
     * Takes no arguments; the channel, descriptor and options go to h_2.g, which returns the e_2
     * handle.
     */
    public e_2 setSessionInfo() {
      return h_2.g(
          getChannel(), getSetSessionInfoMethod(), getCallOptions());
    }

    /**
     * Passes channel, descriptor, options and request to h_2.i and casts its result to
     * GetStateResponse.
     */
    public OtaInfoOuterClass.GetStateResponse getState(OtaInfoOuterClass.GetStateRequest request) throws StatusException {
      return (OtaInfoOuterClass.GetStateResponse) h_2.i(
          getChannel(), getGetStateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service OtaInfo.
   */
  public static final class OtaInfoBlockingStub
      extends io.grpc.stub.b_2 {
    private OtaInfoBlockingStub(
        c_2 channel, vz.b_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected OtaInfoBlockingStub build(
        c_2 channel, vz.b_2 callOptions) {
      return new OtaInfoBlockingStub(channel, callOptions);
    }

    /**
     * Same inputs go to h_2.h, with no checked exception declared.
     */
    public OtaInfoOuterClass.GetStateResponse getState(OtaInfoOuterClass.GetStateRequest request) {
      return (OtaInfoOuterClass.GetStateResponse) h_2.h(
          getChannel(), getGetStateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do future-style rpc calls to service OtaInfo.
   */
  public static final class OtaInfoFutureStub
      extends io.grpc.stub.c_2 {
    private OtaInfoFutureStub(
        c_2 channel, vz.b_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected OtaInfoFutureStub build(
        c_2 channel, vz.b_2 callOptions) {
      return new OtaInfoFutureStub(channel, callOptions);
    }

    public g_2 getState(
        OtaInfoOuterClass.GetStateRequest request) {
      // Starts a new GetState call and passes it with the request to h_2.k, returning its g_2
      // unchanged.
      return h_2.k(
          getChannel().a(getGetStateMethod(), getCallOptions()), request);
    }
  }

  /**
   * Private ids that MethodHandlers switches on; they must match the ids paired with each
   * descriptor in bindService.
   */
  private static final int METHODID_GET_STATE = 0;
  private static final int METHODID_SET_SESSION_INFO = 1;

  /**
   * One handler per method, dispatching on methodId: the request-plus-observer invoke serves only
   * GetState and the observer-only invoke serves only SetSessionInfo; any other pairing throws
   * AssertionError.
   */
  private static final class MethodHandlers<Req, Resp> implements
      i_2.g_2,
      i_2.d_2,
      i_2.b_2,
      i_2.a_2 {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    public void invoke(Req request, io.grpc.stub.j_2 responseObserver) {
      switch (methodId) {
        case METHODID_GET_STATE:
          serviceImpl.getState((OtaInfoOuterClass.GetStateRequest) request,
              responseObserver);
          break;
        default:
          // Reached for id 1, since SetSessionInfo is served only through the observer-only
          // invoke.
          throw new AssertionError();
      }
    }

    public io.grpc.stub.j_2 invoke(
        io.grpc.stub.j_2 responseObserver) {
      switch (methodId) {
        case METHODID_SET_SESSION_INFO:
          return serviceImpl.setSessionInfo(
              responseObserver);
        default:
          // Reached for id 0, since GetState is served only through the request-taking invoke.
          throw new AssertionError();
      }
    }
  }

  /**
   * Starts from the service descriptor and adds each method with its handler: SetSessionInfo
   * wrapped by i_2.a with id 1, GetState by i_2.b with id 0; swapping an id would hit the
   * AssertionError paths.
   */
  public static final m_2 bindService(final AsyncService service) {
    return m_2.a(getServiceDescriptor())
        .a(
            getSetSessionInfoMethod(),
            i_2.a(
                new MethodHandlers<
                    OtaInfoOuterClass.SetSessionInfoRequest,
                    OtaInfoOuterClass.SetSessionInfoResponse>(
                    service, METHODID_SET_SESSION_INFO)))
        .a(
            getGetStateMethod(),
            i_2.b(
                new MethodHandlers<
                    OtaInfoOuterClass.GetStateRequest,
                    OtaInfoOuterClass.GetStateResponse>(
                    service, METHODID_GET_STATE)))
        .c();
  }

  /**
   * Lazily builds the descriptor listing both methods, with the same volatile read then locked
   * re-check; the nested method getters take the same class lock again, which Java allows because
   * monitors are reentrant.
   */
  public static n_2 getServiceDescriptor() {
    n_2 result = serviceDescriptor;
    if (result == null) {
      synchronized (OtaInfoGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = n_2.c(SERVICE_NAME)
              .f(getSetSessionInfoMethod())
              .f(getGetStateMethod())
              .g();
        }
      }
    }
    return result;
  }
}
