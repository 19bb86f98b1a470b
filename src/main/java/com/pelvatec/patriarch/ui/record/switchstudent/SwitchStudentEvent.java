package com.pelvatec.patriarch.ui.record.switchstudent;

/**
 * Posted on the default EventBus once the current child has changed; the drip, find and record
 * tabs reload for the child that GlobalInfo now holds.
 */
public class SwitchStudentEvent {
}
