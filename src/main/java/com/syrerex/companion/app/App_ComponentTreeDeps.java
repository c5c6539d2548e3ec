/*
 * Declares an empty final class with no fields or methods.
 */
package com.syrerex.companion.app;

public final class App_ComponentTreeDeps {
}
