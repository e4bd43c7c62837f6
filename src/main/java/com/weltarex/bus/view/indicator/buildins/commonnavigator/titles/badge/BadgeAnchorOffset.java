/*
 * Holds a badge anchor paired with an integer offset as a mutable value with getters and setters.
 * Each accessor first asks PatchDispatcher for an entry under group 960 and its own index 1 to 4.
 * When one exists, the call is forwarded with the arguments and this, and the field is neither
 * read nor written.
 */
package com.weltarex.bus.view.indicator.buildins.commonnavigator.titles.badge;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BadgeAnchorOffset {
    private BadgeAnchor anchor;
    private int offset;

    public BadgeAnchorOffset(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        if (PatchDispatcher.getPatch(960, 1) != null) {
            return (BadgeAnchor) PatchDispatcher.getPatch(960, 1).dispatch(1, new Object[0], this);
        }
        return anchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        if (PatchDispatcher.getPatch(960, 2) != null) {
            PatchDispatcher.getPatch(960, 2).dispatch(2, new Object[]{anchor}, this);
        } else {
            this.anchor = anchor;
        }

    }

    public int getOffset() {
        if (PatchDispatcher.getPatch(960, 3) != null) {
            return (int) PatchDispatcher.getPatch(960, 3).dispatch(3, new Object[0], this);
        }
        return offset;
    }

    public void setOffset(int offset) {
        if (PatchDispatcher.getPatch(960, 4) != null) {
            // The int is boxed so it fits the Object[] argument array that dispatch takes.
            PatchDispatcher.getPatch(960, 4).dispatch(4, new Object[]{new Integer(offset)}, this);
        } else {
            this.offset = offset;
        }

    }
}
