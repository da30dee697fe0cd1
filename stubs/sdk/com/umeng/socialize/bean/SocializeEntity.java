package com.umeng.socialize.bean;

/** Stand-in for Umeng's social share SDK: what a share was about, handed to the listener. */
public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
