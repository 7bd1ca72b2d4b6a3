/*
 * Holds the library's fixed name, version and rights text, and when run on its own prints the name
 * and version on one line and the rights text on the next.
 */
package jp.bralelor.core;

/**
 * HOZO コアクラスライブラリ本体クラス．
 */
public class HozoCore {

	/* Version info */
	public static final String VERSION_INFO_NAME = "HozoCore";
	public static final String VERSION_INFO_VERSION = "Version 1.1.14 alpha (2012/01/28)";
	public static final String VERSION_INFO_RIGHTS = "Copyright (C) 2008-2011, Example Research Group, and Sample Corporation. All rights reserved.";
	public static final String VERSION_INFO_URL = "http://www.research-group.example/";
	public static final String VERSION_INFO_CONTENT_EN = "Copyright (C) 2008-2011, Example Research Group, and Sample Corporation. All rights reserved.";
	public static final String VERSION_INFO_CONTENT_JA = "本ソフトウェアの著作権は，例示研究グループ，および株式会社サンプルが共同で保有しております．"
			+ "本ソフトウェアを使用して起こったいかなる損害も作者は一切の責任を負いません．"
			+ "本ソフトウェアの全部または一部を無断で複製したり，無断で複製物を頒布すると，著作権の侵害となりますのでご注意ください．";

	/**
	 * バージョン情報を出力する．
	 * @param args コマンドラインパラメータ
	 */
	public static void main(String[] args) {
		// Only the name, version and rights constants are printed; the URL and the two content
		// texts are left for other callers.
		System.out.println(VERSION_INFO_NAME + " " + VERSION_INFO_VERSION);
		System.out.println(VERSION_INFO_RIGHTS);
	}
}
