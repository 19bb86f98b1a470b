package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MiPush's MiPushCommandMessage (see MiPushClient): the result of a command
 * (MiPushClient.COMMAND_*); result code 0 is success, and the arguments of a register command are
 * the registration id.
 */
public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final long resultCode;
    private final String reason;
    private final List<String> commandArguments;

    MiPushCommandMessage(String command, long resultCode, String reason, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = new ArrayList<>(commandArguments);
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "command=" + command + " resultCode=" + resultCode + " reason=" + reason
                + " arguments=" + commandArguments;
    }
}
