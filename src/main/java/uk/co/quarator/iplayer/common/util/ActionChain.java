package uk.co.quarator.iplayer.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class so that we can chain together Steps (Actions that are only allowed to run after another, but must be
 * initiated asynchronously). We can chain them together, and then start the chain. When we're done, call back on a
 * StepCallback, which will then run the next step, if there is one.
 */
public class ActionChain {

    /**
     * Steps are removed as they run, so a chain runs once; calling start again afterwards does
     * nothing.
     */
    private List<Task> steps = new ArrayList<>();
    private Runnable onComplete = null;

    private ActionChain() {
    }

    /**
     * One shared callback: a step must call next to go on. A step that never calls it stops the
     * chain there.
     */
    private final StepCallback stepCallback = new StepCallback() {
        @Override
        public void onFinished() {
            finish();
        }

        @Override
        public void next() {
            runNextStep();
        }
    };

    private void finish() {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public static ActionChain fromList(List<ActionChain.Step> steps) {
        ActionChain actionChain = new ActionChain();

        for (ActionChain.Step step : steps) {
            // Each Step is adapted to a Task through a method reference, keeping list order.
            actionChain = actionChain.then(step::execute);
        }

        return actionChain;
    }

    public static ActionChain of(Step... steps) {
        return fromList(Arrays.asList(steps));
    }

    public interface Step {
        void execute(StepCallback callback);
    }


    public interface Task {
        void execute(StepCallback callback);
    }


    public interface StepCallback {
        void onFinished();
        void next();
    }

    /**
     * An empty chain, or the end of one, simply returns without any completion call.
     */
    private void runNextStep() {
        if(steps.isEmpty()) {
            return;
        }
        // Removed before execute, so a step that calls next synchronously starts the following
        // step and never runs itself again.
        Task nextStep = steps.remove(0);
        nextStep.execute(stepCallback);
    }

    public void start() {
        runNextStep();
    }

    public ActionChain then(Task step) {
        steps.add(step);
        return this;
    }
}
