package jp.bralelor.core.util;

import jp.bralelor.core.HozoObject;

/**
 * オントロジーまたはモデルの中で一意なIDを発行するクラス．
 * 種類（1:概念 2:関係 3:スロット 4:概念インスタンス 5:関係インスタンス 6:スロットインスタンス
 * 8:部分概念構造）によらず同じ番号は二度発行しない．GraphicManagerは全種類のIDを一つの表で扱う．
 */
public class IDManager {

	/** 最後に発行したID */
	private int _lastID = 0;

	/** 最後に発行したオブジェクトID */
	private int _lastHozoID = 0;

	/**
	 * 新しいIDを取得する．
	 * @param kind オブジェクトの種類
	 * @return ID
	 */
	public synchronized String getNewID(int kind) {
		// kind is not used, so all kinds draw from one counter: 1, 2, 3 and so on. synchronized
		// keeps two callers from getting the same number.
		return String.valueOf(++_lastID);
	}

	/**
	 * 新しいオブジェクトIDを取得する．
	 * @param obj オブジェクト
	 * @return オブジェクトID
	 */
	public synchronized String getNewHozoID(HozoObject obj) {
		// For a Concept the result looks like "Concept_1". This counter is separate from
		// getNewID's. A null obj throws NullPointerException.
		return obj.getClass().getSimpleName() + "_" + (++_lastHozoID);
	}
}
