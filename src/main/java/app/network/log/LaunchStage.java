/*
 * Three launch stages, with ordinal() following declaration order so APP_CREATION is 0 and
 * ACTIVITY_START is 2.
 */
package app.network.log;

public enum LaunchStage {
    APP_CREATION,
    ACTIVITY_CREATION,
    ACTIVITY_START;
}
