/*
 * Supplies the mx.a_2 value built by the CoreModule companion, passed through xq.d_2.d before the
 * cast.
 */
package com.zensaro.sdk.cloud.di;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreModule_Companion_KotlinJsonFactory implements xq.b_2 {
  @Override
  public mx.a_2 get() {
    return provideKotlinJson();
  }

  public static CoreModule_Companion_KotlinJsonFactory create() {
    // The nested holder class is initialized on first use, so every create() call returns this
    // same instance.
    return InstanceHolder.INSTANCE;
  }

  public static mx.a_2 provideKotlinJson() {
    return (mx.a_2) xq.d_2.d(CoreModule.Companion.provideKotlinJson());
  }

  private static final class InstanceHolder {
    private static final CoreModule_Companion_KotlinJsonFactory INSTANCE = new CoreModule_Companion_KotlinJsonFactory();
  }
}
