package com.hotfix.patchdispatcher;

/**
 * Hot-fix lookup under its shortened name; same as {@link PatchDispatcher#getPatch(int, int)}.
 */
public class a {

    public static PatchHandle a(int classId, int methodIndex) {
        return PatchDispatcher.getPatch(classId, methodIndex);
    }
}
