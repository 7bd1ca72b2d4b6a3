package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.List;

/**
 * 推論レポート抽象クラス。 レポートは推論結果のリストをもつ。
 * 
 * 
 */
public abstract class ReasonerReport {

	protected List<ReasonerResult> _resultList = new ArrayList<ReasonerResult>();

	/**
	 * コンストラクタ。
	 */
	public ReasonerReport() {
	}

	/**
	 * 推論結果のリストを返す。
	 * 
	 * @return リスト
	 */
	public List<ReasonerResult> getResultList() {
		// The live list is returned, so changes by the caller change this report.
		return _resultList;
	}

	/**
	 * 推論結果の数を返す。
	 * 
	 * @return 推論結果数
	 */
	public int getResultCount() {
		return _resultList.size();
	}

	/**
	 * 推論結果を１つだけ返す。
	 * 
	 * @return 推論結果
	 */
	public ReasonerResult getResult() {
		// Returns null on an empty report rather than throwing.
		if (!isEmpty()) {
			return _resultList.get(0);
		}
		return null;
	}

	/**
	 * 推論結果が空かどうか。
	 * 
	 * @return trueなら空、falseなら空ではない
	 */
	public boolean isEmpty() {
		if (_resultList.size() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 推論結果を追加する。
	 * 
	 * @param result
	 *            推論結果
	 */
	public void addResult(ReasonerResult result) {
		// Adding is duplicate-free by equals, so adding the same result twice leaves one entry.
		if (!_resultList.contains(result)) {
			_resultList.add(result);
		}
	}

	/**
	 * 推論結果を削除する。
	 * 
	 * @param result
	 *            推論結果
	 */
	public void removeResult(ReasonerResult result) {
		if (_resultList.contains(result)) {
			_resultList.remove(result);
		}
	}

	/**
	 * 推論結果をクリアする。
	 */
	public void clearResult() {
		_resultList.clear();
	}

	/**
	 * 引数のレポートから推論結果を自身に追加する。
	 * 
	 * @param report
	 *            推論レポート
	 */
	public void addResultsInReport(ReasonerReport report) {
		// Unlike addResult this copies without the duplicate check, so merging a report that
		// shares results with this one repeats them.
		_resultList.addAll(report.getResultList());
	}
}
