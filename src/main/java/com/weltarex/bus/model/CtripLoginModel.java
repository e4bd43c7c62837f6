/*
 * Groups login parameters: a LoginModelBuilder collects a login type, tag, username, three flags
 * and an optional Uri, and creat() wraps it in a CtripLoginModel. The model keeps the builder by
 * reference, and each getter reads the builder field at call time, so builder changes made after
 * creat() still show through. Builder setters return the builder for chaining. Each accessor first
 * defers to a.a(816, n) or a.a(817, n) when that call returns non-null.
 */
package com.weltarex.bus.model;

import android.net.Uri;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class CtripLoginModel {
	
	
	public LoginModelBuilder builder;
	
	
	/**
	 * A null builder ends in a RuntimeException, so a model built here starts with a builder for
	 * its getters to read.
	 */
	public CtripLoginModel(LoginModelBuilder builder) {
		super();
		this.builder = builder;
		if(builder == null){
			throw new RuntimeException("LoginModelBuilder can't be null");
		}
	}

	public int getLoginType() {
		if (a.a(816, 1) != null) { return (Integer)a.a(816, 1).a(1, new Object[0], this); }
		return this.builder.loginType;
	}

	public String getUsername() {
		if (a.a(816, 2) != null) { return (String)a.a(816, 2).a(2, new Object[0], this); }
		return this.builder.username;
	}

	public String getTag() {
		if (a.a(816, 3) != null) { return (String)a.a(816, 3).a(3, new Object[0], this); }
		return this.builder.tag;
	}
	
	public boolean isShowMemberOrNot(){
		if (a.a(816, 4) != null) { return (Boolean)a.a(816, 4).a(4, new Object[0], this); }
		return this.builder.showMemberOrNot;
	}
	public boolean isBFromFlightList(){
		if (a.a(816, 5) != null) { return (Boolean)a.a(816, 5).a(5, new Object[0], this); }
		return this.builder.bFromFlightList;
	}

	public boolean isBWithExtraTask() {
		if (a.a(816, 6) != null) { return (Boolean)a.a(816, 6).a(6, new Object[0], this); }
		return builder.bWithExtraTask;
	}

	/**
	 * Makes a new Uri with Uri.parse from the stored string on every call, so two calls return
	 * separate but equal objects.
	 */
	public Uri getUri() {
		if (a.a(816, 7) != null) { return (Uri)a.a(816, 7).a(7, new Object[0], this); }
		// builder.uri is null unless setUri was called, and then no uri is returned.
		return this.builder.uri == null ? null : Uri.parse(this.builder.uri);
	}
	
	
	public static class LoginModelBuilder implements Serializable{
		
		/**
		 * 私有序列号
		 */
		private static final long serialVersionUID = -8838071011406616655L;
		/**
		 * Both constructors overwrite this default; the one-argument constructor sets "LOGIN", and
		 * a null tag given to the two-argument constructor is stored as null.
		 */
		public String tag = "";
		/**
		 * Keeping the uri as a String keeps every field of this Serializable builder a plain Java
		 * type.
		 */
		public String uri;
		
		//登录类型
		public int loginType = 0;
		//登陆模块(账户名密码登陆)的账户名
		public String username = "";
		
		public boolean showMemberOrNot = false;
		/*
		 * 是否是机票列表进入的
		 */
		public boolean bFromFlightList = false;
		
		//是否附加登录任务
		public boolean bWithExtraTask = false;
		
		public LoginModelBuilder(int loginType,String tag){
			this.loginType = loginType;
			this.tag = tag;
		}
		
		/**
		 * For example, new LoginModelBuilder(2) gives loginType 2 and tag "LOGIN".
		 */
		public LoginModelBuilder(int loginType){
			this(loginType,"LOGIN");
		}
		
		public LoginModelBuilder setUsername(String username){
			if (a.a(817, 1) != null) { return (LoginModelBuilder)a.a(817, 1).a(1, new Object[] {username}, this); }
			this.username = username;
			return this;
		}
		
		public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
			// The boolean is sent to the delegate as a Byte, 1 for true and 0 for false.
			if (a.a(817, 2) != null) { return (LoginModelBuilder)a.a(817, 2).a(2, new Object[] {new Byte(showMemberOrNot ? (byte)1 : 0)}, this); }
			this.showMemberOrNot = showMemberOrNot;
			return this;
		}

		public LoginModelBuilder setBFromFlightList(boolean bFromFlightList) {
			if (a.a(817, 3) != null) { return (LoginModelBuilder)a.a(817, 3).a(3, new Object[] {new Byte(bFromFlightList ? (byte)1 : 0)}, this); }
			this.bFromFlightList = bFromFlightList;
			return this;
		}
		
		/**
		 * 是否附带登录任务
		 */
		public LoginModelBuilder setBWithExtraTask(boolean bWithExtraTask){
			if (a.a(817, 4) != null) { return (LoginModelBuilder)a.a(817, 4).a(4, new Object[] {new Byte(bWithExtraTask ? (byte)1 : 0)}, this); }
			this.bWithExtraTask = bWithExtraTask;
			return this;
		}

		public LoginModelBuilder setUri(Uri uri) {
			if (a.a(817, 5) != null) { return (LoginModelBuilder)a.a(817, 5).a(5, new Object[] {uri}, this); }
			// uri.toString() is called on the argument, so passing a null Uri throws
			// NullPointerException.
			this.uri = uri.toString();
			return this;
		}
		
		public CtripLoginModel creat(){
			if (a.a(817, 6) != null) { return (CtripLoginModel)a.a(817, 6).a(6, new Object[0], this); }
			// Each call makes a new model, and all models made from one builder share that
			// builder's fields.
			return new CtripLoginModel(this);
		}
		
	}
	
}
