/*
 * Maps one of the three integer type constants to a reasoner; each call builds a new instance.
 */
package jp.bralelor.reasoner;

/**
 * 推論機能のファクトリクラス。
 * 
 */
public class HZReasonerFactory {
	/** 検証用。 */
	public static final int VALIDATION_REASONER = 0;
	/** 網羅用。 */
	public static final int TRANSITIVE_REASONER = 1;
	/** 検索用。 */
	public static final int SEARCH_REASONER = 2;

	/**
	 * 推論インターフェースを作成する。
	 * 
	 * @param type
	 *            推論種別
	 * @return 推論インターフェース
	 */
	public static HZReasoner createReasoner(int type) {
		HZReasoner reasoner = null;
		// There is no default branch, so any other type, such as 3 or -1, leaves this null and the
		// caller gets null.
		switch (type) {
		case VALIDATION_REASONER:
			reasoner = new HZValidationReasoner();
			break;
		case TRANSITIVE_REASONER:
			reasoner = new HZTransitionReasoner();
			break;
		case SEARCH_REASONER:
			reasoner = new HZSearchReasoner();
			break;
		}
		return reasoner;
	}
}
