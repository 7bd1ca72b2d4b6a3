package jp.bralelor.core.util;

import jp.bralelor.core.RoleHolder;

/**
 * ロールホルダーを名前またはドット付きラベルで探す索引．
 * 索引はオントロジーを受け取らないため持たず，canFindRoleHolder()はfalseを返す．
 * このときOntologyUtility.findConceptByLabelはオントロジーのロールホルダーを順に探す．
 */
public class SearchUtility {

	/**
	 * 索引でロールホルダーを探せるかどうか．
	 * @return 索引があればtrue
	 */
	public static boolean canFindRoleHolder() {
		// Both finders below always return null, which matches this false.
		return false;
	}

	/**
	 * ドット付きラベル（Concept.role.role）でロールホルダーを探す．
	 * @param label ラベル
	 * @return ロールホルダー．索引がなければnull
	 */
	public static RoleHolder findRoleHolderByLabel(String label) {
		return null;
	}

	/**
	 * ロールホルダー名でロールホルダーを探す．
	 * @param name ロールホルダー名
	 * @return ロールホルダー．索引がなければnull
	 */
	public static RoleHolder findRoleHolderByName(String name) {
		return null;
	}
}
