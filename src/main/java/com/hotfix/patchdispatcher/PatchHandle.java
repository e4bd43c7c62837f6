package com.hotfix.patchdispatcher;

/**
 * A hot-fix patch for one class: it runs the replacement of method {@code index} with the
 * original arguments and the receiver ({@code null} for static methods) and returns its result.
 * The code reaches it under several names; all of them do the same.
 */
public interface PatchHandle {
    Object dispatch(int index, Object[] args, Object receiver);

    Object a(int index, Object[] args, Object receiver);

    Object accessFunc(int index, Object[] args, Object receiver);

    Object accessDispatch(int index, Object[] args, Object receiver);

    Object invoke(int index, Object[] args, Object receiver);
}
