/*
 * Builds the fixed list of five sort choices for bus ticket results as SortInfo objects, whose ids
 * 0 to 4 match the five int constants. get_default makes the departure early-to-late entry, id 0,
 * and marks it checked. generate_template takes that entry for its first slot and builds the other
 * four unchecked. Both static methods first check a.a(804, n) and hand the call over when it
 * returns non-null.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 汽车票排序
 */
public class BusSortModel implements Serializable {

	/*
	 * 出发时间早到晚
	 */
	public static final int time_ascend = 0;
	/*
	 * 出发时间晚到早
	 */
	public static final int time_descend = 1;
	/*
	 * 低价优先
	 */
	public static final int price_ascend = 2;
	/*
	 * 出发站距离近到远
	 */
	public static final int distance_ascend = 3;
	/*
	 * 耗时短到长
	 */
	public static final int elapsed_ascend = 4;

	/**
	 * 默认模板
	 */
	public static ArrayList<SortInfo> generate_template() {
		if(a.a(804, 2) != null) {
			// Static, so null goes as the receiver where instance methods pass this.
			return (ArrayList<SortInfo>)a.a(804, 2).a(2, new Object[0], null);
		}
		ArrayList<SortInfo> list = new ArrayList<SortInfo>();
		// Slot i gets id i - 1: for i = 3 the entry gets id 2, price_ascend, shown as low to high.
		// Slot 1 takes whatever get_default returns, including a handed-over result.
		for (int i = 1; i <= 5; i++) {
			SortInfo sortTemplate = null;
			if (i == 1) {
				sortTemplate = get_default();
			} else {
				// New objects on every call, so a caller can flip isChecked in one list without
				// touching another; isChecked stays false here by default.
				sortTemplate = new SortInfo();
				if (i == 2) {
					sortTemplate.id = 1;
					sortTemplate.name = "出发时间：";
					sortTemplate.nickName = "从晚到早";
					sortTemplate.desc1 = "晚";
					sortTemplate.desc2 = "早";
				} else if (i == 3) {
					sortTemplate.id = 2;
					sortTemplate.name = "低价优先：";
					sortTemplate.nickName = "低价优先";
					sortTemplate.desc1 = "低";
					sortTemplate.desc2 = "高";
				} else if (i == 4) {
					sortTemplate.id = 3;
					sortTemplate.name = "出发站距离：";
					sortTemplate.nickName = "出发远近";
					sortTemplate.desc1 = "近";
					sortTemplate.desc2 = "远";
				} else if (i == 5) {
					sortTemplate.id = 4;
					sortTemplate.name = "车程耗时：";
					sortTemplate.nickName = "耗时长短";
					sortTemplate.desc1 = "短";
					sortTemplate.desc2 = "长";
				}
			}
			list.add(sortTemplate);
		}
		return list;
	}

	/**
	 * 默认排序
	 */
	public static SortInfo get_default() {
		if(a.a(804, 1) != null) {
			return (SortInfo)a.a(804, 1).a(1, new Object[0], null);
		}
		SortInfo sortTemplate = new SortInfo();
		sortTemplate.id = 0;
		sortTemplate.name = "出发时间：";
		sortTemplate.nickName = "从早到晚";
		sortTemplate.desc1 = "早";
		sortTemplate.desc2 = "晚";
		sortTemplate.isChecked = true;
		return sortTemplate;
	}
	
	/**
	 * desc1 and desc2 hold the two ends of the order as single words, for example early and late
	 * for id 0, and nickName is the short label.
	 */
	public static class SortInfo implements Serializable{
	    
		public int id;
		public String name;
		public String desc1;
		public String desc2;
		public String nickName;
		public boolean isChecked;
		
	}
}
