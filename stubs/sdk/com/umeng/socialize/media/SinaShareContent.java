package com.umeng.socialize.media;

/** Stand-in for Umeng's social share SDK: a share to Sina. */
public class SinaShareContent extends BaseShareContent {
}
