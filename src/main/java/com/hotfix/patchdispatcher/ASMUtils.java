package com.hotfix.patchdispatcher;

/**
 * Hot-fix lookup under the name used by code instrumented with ASM; same as
 * {@link PatchDispatcher#getPatch(int, int)}.
 */
public class ASMUtils {

    public static PatchHandle getInterface(int classId, int methodIndex) {
        return PatchDispatcher.getPatch(classId, methodIndex);
    }
}
