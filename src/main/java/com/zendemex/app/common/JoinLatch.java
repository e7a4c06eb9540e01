/*
 * Runs onBothReady when both sources have signalled. Each source receives an Action to call when
 * it is ready. Whichever call arrives second finds the other flag already set and fires the join.
 */
package com.zendemex.app.common;

public class JoinLatch {
    private boolean firstReady = false;
    private boolean secondReady = false;

    public JoinLatch(
            ResultCallback<Action> firstSource,
            ResultCallback<Action> secondSource,
            Action onBothReady) {

        firstSource.accept(() -> {
            firstReady = true;
            if (secondReady) {
                onBothReady.call();
            }
        });

        secondSource.accept(() -> {
            secondReady = true;
            if (firstReady) {
                onBothReady.call();
            }
        });
    }
}
