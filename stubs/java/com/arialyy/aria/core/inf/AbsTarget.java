// Replacement for Aria (com.arialyy.aria), written from this app's callers: base of the checked-in AbsUploadTarget.
package com.arialyy.aria.core.inf;

public abstract class AbsTarget<TARGET extends AbsTarget, ENTITY, TASK_ENTITY> {
    protected ENTITY mEntity;

    public abstract boolean taskExists();
}
