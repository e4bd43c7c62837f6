/*
 * Holds eight string fields for an area record in a serializable bean, each reached through a
 * getter and setter pair. Every accessor first calls a.a(780, n), with n running from 1 to 17 in
 * method order. When that returns non-null, the call goes to its a(n, args, this) and the field is
 * neither read nor written; otherwise the field is used directly. No accessor checks or converts
 * its value.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class AreaModel implements Serializable {
	/**
	 * A fixed serialVersionUID of 1 lets serialized copies still load after fields are added, as
	 * long as this value is kept.
	 */
	private static final long serialVersionUID = 1L;
	
	private String Ids;
	private String Level;
	private String Level4Useing;
	private String Name;
	private String Names;
	private String Notvalid;
	private String Pid;
	private String Tid;
	
	public String getIds() {
		if (a.a(780, 1) != null) {
			// The result is cast to String, so the returned object must be a String or null.
			return (String) a.a(780, 1).a(1, new Object[0], this);
		}
		return Ids;
	}

	public void setIds(String ids) {
		if (a.a(780, 2) != null) {
			// Arguments travel in an Object array in parameter order; here that is just the new
			// value.
			a.a(780, 2).a(2, new Object[]{ids}, this);
		} else {
			Ids = ids;
		}
	}

	public String getLevel() {
		if (a.a(780, 3) != null) {
			return (String) a.a(780, 3).a(3, new Object[0], this);
		}
		return Level;
	}

	public void setLevel(String level) {
		if (a.a(780, 4) != null) {
			a.a(780, 4).a(4, new Object[]{level}, this);
		} else {
			Level = level;
		}
	}

	public String getLevel4Useing() {
		if (a.a(780, 5) != null) {
			return (String) a.a(780, 5).a(5, new Object[0], this);
		}
		return Level4Useing;
	}

	public void setLevel4Useing(String level4Useing) {
		if (a.a(780, 6) != null) {
			a.a(780, 6).a(6, new Object[]{level4Useing}, this);
		} else {
			Level4Useing = level4Useing;
		}
	}

	public String getName() {
		if (a.a(780, 7) != null) {
			return (String) a.a(780, 7).a(7, new Object[0], this);
		}
		return Name;
	}

	public void setName(String name) {
		if (a.a(780, 8) != null) {
			a.a(780, 8).a(8, new Object[]{name}, this);
		} else {
			Name = name;
		}
	}

	public String getNames() {
		if (a.a(780, 9) != null) {
			return (String) a.a(780, 9).a(9, new Object[0], this);
		}
		return Names;
	}

	public void setNames(String names) {
		if (a.a(780, 10) != null) {
			a.a(780, 10).a(10, new Object[]{names}, this);
		} else {
			Names = names;
		}
	}

	public String getNotvalid() {
		if (a.a(780, 11) != null) {
			return (String) a.a(780, 11).a(11, new Object[0], this);
		}
		return Notvalid;
	}

	public void setNotvalid(String notvalid) {
		if (a.a(780, 12) != null) {
			a.a(780, 12).a(12, new Object[]{notvalid}, this);
		} else {
			Notvalid = notvalid;
		}
	}

	public String getPid() {
		if (a.a(780, 13) != null) {
			return (String) a.a(780, 13).a(13, new Object[0], this);
		}
		return Pid;
	}

	public void setPid(String pid) {
		if (a.a(780, 14) != null) {
			a.a(780, 14).a(14, new Object[]{pid}, this);
		} else {
			Pid = pid;
		}
	}

	public String getTid() {
		if (a.a(780, 15) != null) {
			return (String) a.a(780, 15).a(15, new Object[0], this);
		}
		return Tid;
	}

	public void setTid(String tid) {
		if (a.a(780, 16) != null) {
			a.a(780, 16).a(16, new Object[]{tid}, this);
		} else {
			Tid = tid;
		}
	}

	/**
	 * Static, so null is passed where the instance methods pass this.
	 */
	public static long getSerialversionuid() {
		if (a.a(780, 17) != null) {
			// The result is cast to Long and unboxed, so it must be a non-null Long.
			return ((Long) a.a(780, 17).a(17, new Object[0], null)).longValue();
		}
		return serialVersionUID;
	}
}
