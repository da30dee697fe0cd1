package com.umeng.socialize.media;

/** Stand-in for Umeng's social share SDK: a share to TencentWb. */
public class TencentWbShareContent extends BaseShareContent {
}
