/*
 * Builds UserStep records stamped with the current time and a screen name, formats their message,
 * and hands them to a LogReceiver created from the service locator. sendStepsAsync and reportSteps
 * do this work on the background executor under the "user_steps" key. They check whether reporting
 * is disabled when the task runs, not when it is queued. sendRecord sends a ready record on the
 * caller's thread without that check.
 */
package app.lifecycle2;

import java.util.concurrent.Future;

import app.services2.ServiceLocator;
import app.listeners2.LogReceiver;
import app.usersteps.UserStep;
import app.messages.StepMessageFormatter;
import com.instabug.library.util.TimeUtils;
import app.screenshot.state.ErrorReporter;
import app.executor.BackgroundExecutor;
import kotlin.Unit;

public class UserStepsReporter {
    private static UserStepsReporter instance;
    private final LogReceiver sender = LogReceiver.create(ServiceLocator.getUserStepsReceiver());

    private static void addDefaultEntry(UserStep userStep, String step) {
        addEntry(userStep, step, null, null);
    }

    /**
     * The entry copies the record's timestamp, so createRecord must set the timestamp before any
     * entry is added.
     */
    private static void addEntry(UserStep userStep, String step, String detail, String extra) {
        userStep.setEntry(new UserStep.Entry(userStep.getTimestamp(), step, detail, extra));
    }

    private Unit buildAndSend(String screenName, String step) {
        if (ErrorReporter.isReportingDisabled()) {
            return Unit.INSTANCE;
        }
        UserStep createRecord = createRecord(screenName);
        createRecord.setMessage(StepMessageFormatter.format(screenName, step));
        addDefaultEntry(createRecord, step);
        send(createRecord);
        return Unit.INSTANCE;
    }

    private UserStep createRecord(String screenName) {
        UserStep userStep = new UserStep();
        userStep.setTimestamp(TimeUtils.currentTime());
        userStep.setScreenName(screenName);
        return userStep;
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, so at most
     * one instance is ever created.
     */
    public static synchronized UserStepsReporter getInstance() {
        UserStepsReporter userStepsReporter;
        synchronized (UserStepsReporter.class) {
            if (instance == null) {
                instance = new UserStepsReporter();
            }
            userStepsReporter = instance;
        }
        return userStepsReporter;
    }

    /**
     * The public order (step, screenName) is swapped when calling buildAndSend. The Future
     * completes with Unit whether or not a record was sent.
     */
    public Future sendStepsAsync(final String step, final String screenName) {
        return BackgroundExecutor.submit("user_steps", () -> buildAndSend(screenName, step));
    }

    private void send(UserStep userStep) {
        this.sender.invoke(userStep);
    }

    public void reportStep(String step, String detail, String screenName) {
        // Same as reportSteps with a null extra value.
        reportSteps(step, detail, null, screenName);
    }

    public void reportSteps(final String step, final String detail, final String extra, final String screenName) {
        BackgroundExecutor.execute("user_steps", new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (ErrorReporter.isReportingDisabled()) {
                    return;
                }
                UserStep createRecord = UserStepsReporter.this.createRecord(screenName);
                createRecord.setMessage(StepMessageFormatter.formatDetailed(screenName, step, detail, extra));
                addDefaultEntry(createRecord, step);
                UserStepsReporter.this.send(createRecord);
            }
        });
    }

    public void sendRecord(UserStep userStep) {
        send(userStep);
    }

    private UserStepsReporter() {
    }
}
