/*
 * An empty final class that defines no constants or methods.
 */
package com.syrerex.common.theme;

public final class ThemeConstants {
}
