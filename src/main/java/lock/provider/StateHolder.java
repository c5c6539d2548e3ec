package lock.provider;

/**
 * The state a StateProvider hands out; its callers use no members of it.
 */
public interface StateHolder {
}
