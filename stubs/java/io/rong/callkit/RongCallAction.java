// Stand-in for RongCloud's call kit (io.rong.callkit): the actions a call screen is started with.
package io.rong.callkit;

/**
 * Only the outgoing action exists here; RongCloud's call kit also has actions for incoming calls,
 * adding members and resuming a call.
 */
public enum RongCallAction {
    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String name;

    RongCallAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
