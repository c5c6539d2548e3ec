/*
 * A final BaseDisposable subclass that adds no members of its own.
 */
package core.extension;

import disposables.BaseDisposable;

public final class DefaultConfig extends BaseDisposable {

}
