/*
 * An empty class with no fields or methods, so it holds no state or behavior.
 */
package com.zensaro.companion.app;

public final class App_ComponentTreeDeps {}
