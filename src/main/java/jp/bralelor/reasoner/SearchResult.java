package jp.bralelor.reasoner;

/**
 * 検索結果クラス。
 * 
 * 
 */
public class SearchResult extends ReasonerResult {
	/** 独立。 */
	public static final int IS_INDEPENDENT = 0;
	/** 子供。 */
	public static final int IS_CHILD = 1;
	/** 親。 */
	public static final int IS_PARENT = 2;
	/** 兄弟。 */
	public static final int IS_SIBLING = 3;

	private int _index;
	private double _coincidenceRate;

	/**
	 * コンストラクタ。
	 */
	public SearchResult() {
		// Minus one marks an index not yet assigned for sorting.
		_index = -1;
		_coincidenceRate = 0;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param type
	 *            種別
	 */
	public SearchResult(int type) {
		this();
		// The result type is kept in the parent class, apart from the sort index and coincidence
		// rate here.
		super.setResultType(type);
	}

	/**
	 * ソート用のインデックスを返す。
	 * 
	 * @return インデックス
	 */
	public int getIndex() {
		return _index;
	}

	/**
	 * ソート用のインデックスを設定する。
	 * 
	 * @param index
	 *            インデックス
	 */
	public void setIndex(int index) {
		_index = index;
	}

	/**
	 * 一致率を返す。
	 * 
	 * @return 一致率
	 */
	public double getCoincidenceRate() {
		return _coincidenceRate;
	}

	/**
	 * 一致率を設定する。
	 * 
	 * @param rate
	 *            一致率
	 */
	public void setCoincidenceRate(double rate) {
		_coincidenceRate = rate;
	}
}
