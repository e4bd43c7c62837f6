package com.hotfix.patchdispatcher;

/**
 * Looks up the hot-fix patch of a method, given the class number and the method index. No
 * patch runtime is shipped, so no patch is ever installed: every lookup answers null and the
 * original method body runs.
 */
public class PatchDispatcher {

    public static PatchHandle getPatch(int classId, int methodIndex) {
        return null;
    }

    public static PatchHandle get(int classId, int methodIndex) {
        return getPatch(classId, methodIndex);
    }

    public static PatchHandle findPatch(int classId, int methodIndex) {
        return getPatch(classId, methodIndex);
    }

    public static PatchHandle lookup(int classId, int methodIndex) {
        return getPatch(classId, methodIndex);
    }
}
