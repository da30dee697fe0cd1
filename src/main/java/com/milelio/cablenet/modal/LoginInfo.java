/*
 * Name and password both start as empty strings, not null; UserManager.readLoginDataFromXml fills
 * them.
 */
package com.milelio.cablenet.modal;

public class LoginInfo {

	public String name = "";
	public String pwd = "";

}
