package com.weltarex.bus.view.indicator.buildins.commonnavigator.titles.badge;

/**
 * The edge of a tab title that a badge's offset is measured from (see BadgeAnchorOffset).
 */
public enum BadgeAnchor {
}
