package com.hotfix.patchdispatcher;

/**
 * Hot-fix lookup under another name; same as {@link PatchDispatcher#getPatch(int, int)}.
 */
public class HotFixPatchUtil {

    public static PatchHandle getPatch(int classId, int methodIndex) {
        return PatchDispatcher.getPatch(classId, methodIndex);
    }
}
