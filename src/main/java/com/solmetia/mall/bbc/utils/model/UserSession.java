/*
 * Keeps the logged-in user's session token, id, credentials and profile figures in one
 * process-wide object reached through getInstance. Every caller gets the same instance, so values
 * set in one place are seen everywhere until overwritten.
 */
package com.solmetia.mall.bbc.utils.model;

import java.io.Serializable;

public final class UserSession implements Serializable {

	/**
	 * Created on the first getInstance call and kept for the life of the class; no method here
	 * clears it or resets its fields.
	 */
	private static UserSession instance;

	/**
	 * Private, so getInstance is the only way code outside the class obtains an object.
	 */
	private UserSession() {
	}

	/**
	 * The first call finds null and creates the instance; later calls return that same object.
	 */
	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	private String session;
	private String userid;
	private String password;
	private String username;
	private String advance;
	private String point;
	private String userlvname;
	private String realname;
	private String sex;

	public final String getAdvance() {
		return advance;
	}

	public final String getPassword() {
		return password;
	}

	public final String getPoint() {
		return point;
	}

	public final String getRealname() {
		return realname;
	}

	public final String getSession() {
		return session;
	}

	public final String getSex() {
		return sex;
	}

	public final String getUserid() {
		return userid;
	}

	public final String getUserlvname() {
		return userlvname;
	}

	public final String getUsername() {
		return username;
	}

	public final void setAdvance(String advance) {
		this.advance = advance;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setPoint(String point) {
		this.point = point;
	}

	public final void setRealname(String realname) {
		this.realname = realname;
	}

	public final void setSession(String session) {
		this.session = session;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setUserid(String userid) {
		this.userid = userid;
	}

	public final void setUserlvname(String userlvname) {
		this.userlvname = userlvname;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

}
