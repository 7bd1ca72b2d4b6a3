/*
 * Holds the library's name, version and notice strings as constants. Its main method prints the
 * name with the version, then the English notice, to standard output; the Japanese notice text is
 * kept as a constant but not printed here.
 */
package jp.bralelor.core;

public class HozoCore {
	public final static String VERSION_INFO_NAME = "HozoCore";
	public final static String VERSION_INFO_VERSION = "Version 1.1.9 alpha (2011/11/14)";
	public final static String VERSION_INFO_RIGHTS = "Copyright (C) 2008-2011, Acme Research Group and Widget Works Inc. All rights reserved.";
	public final static String VERSION_INFO_URL = "http://www.ontology-group.example/";
    public final static String VERSION_INFO_CONTENT_EN = "Copyright (C) 2008-2011, Acme Research Group and Widget Works Inc. All rights reserved.";
	public final static String VERSION_INFO_CONTENT_JA = "本ソフトウェアの著作権は，アクメ研究グループ，およびウィジェットワークス社が共同で保有しております．本ソフトウェアを使用して起こったいかなる損害も作者は一切の責任を負いません．本ソフトウェアの全部または一部を無断で複製したり，無断で複製物を頒布すると，著作権の侵害となりますのでご注意ください．";
    public static void main(String[] args) {
		System.out.println(VERSION_INFO_NAME + " " + VERSION_INFO_VERSION);
		System.out.println(VERSION_INFO_CONTENT_EN);
    }
}
