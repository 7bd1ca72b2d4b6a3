package jp.bralelor.corex;

/**
 * <p>
 * 拡張版のバージョン情報を取得するクラス
 * </p>
 * <p>
 * 拡張版のバージョンを示す文字列が定数として定義される．
 * </p>
 */
public class HozoCoreX
{
	// バージョン情報の定数
	/**
	 * 拡張版の名称を示す文字列．　値は{@code "HozoCore eXtended edition"}.
	 */
	public static final String VERSION_INFO_NAME = "HozoCore eXtended edition";

	/**
	 * 拡張版のバージョンを示す文字列．　値は{@code "Version 1.1.9 alpha (2011/11/14)"}.
	 */
	public static final String VERSION_INFO_VERSION = "Version 1.1.9 alpha (2011/11/14)";

	/**
	 * 著作権表示．　値は{@code "Copyright (C) 2008-2011, Alpha Group, Example Systems Inc. and Beta Group. All rights reserved."}.
	 */
	public static final String VERSION_INFO_RIGHTS = "Copyright (C) 2008-2011, Alpha Group, Example Systems Inc. and Beta Group. All rights reserved.";

	/**
	 * ウェブページURL．　値は{@code "http://www.research-group.example/"}.
	 */
	public static final String VERSION_INFO_URL = "http://www.research-group.example/";

	/**
	 * 英語リリース本文．　値は{@code "Copyright (C) 2008-2011, Alpha Group, Example Systems Inc. and Beta Group. All rights reserved."}.
	 */
	public static final String VERSION_INFO_CONTENT_EN = "Copyright (C) 2008-2011, Alpha Group, Example Systems Inc. and Beta Group. All rights reserved.";

	/**
	 * 日本リリース本文．　値は{@code "本ソフトウェアの著作権は，甲グループ，例示システムズ，および乙グループが共同で保有しております．本ソフトウェアを使用して起こったいかなる損害も作者は一切の責任を負いません．本ソフトウェアの全部または一部を無断で複製したり，無断で複製物を頒布すると，著作権の侵害となりますのでご注意ください．"}.
	 */
	public static final String VERSION_INFO_CONTENT_JA = "本ソフトウェアの著作権は，甲グループ，例示システムズ，および乙グループが共同で保有しております．本ソフトウェアを使用して起こったいかなる損害も作者は一切の責任を負いません．本ソフトウェアの全部または一部を無断で複製したり，無断で複製物を頒布すると，著作権の侵害となりますのでご注意ください．";

	/**
	 * 拡張版の Main メソッド（バージョン情報を表示する）
	 * 
	 * @param args 無視<br/>
	 */
	public static void main(String[] args)
	{
		// Only the name, version and rights lines are printed; the longer release texts are never
		// shown here. The arguments are ignored.
		System.out.println(VERSION_INFO_NAME + " " + VERSION_INFO_VERSION);
		System.out.println(VERSION_INFO_RIGHTS);
	}
}
