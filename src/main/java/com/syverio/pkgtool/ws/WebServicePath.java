/*
 * Holds two tool-archive download paths, each built once at class load from
 * DownloadUtils.getOsFamily, in the form /tools/<family>_tools_latest_2.2.zip.
 */
package com.syverio.pkgtool.ws;

import com.syverio.pkgtool.util.DownloadUtils;

public class WebServicePath {

	// 打包工具下载路径
	public static final String toolsPath = "/tools/"+ DownloadUtils.getOsFamily() +"_tools_latest_2.2.zip";
	/**
	 * Same form as toolsPath, but names the _cok variant of the archive.
	 */
	public static final String toolsCokPath = "/tools/"+ DownloadUtils.getOsFamily() +"_tools_latest_2.2_cok.zip";
}
