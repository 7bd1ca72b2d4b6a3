/*
 * Treats the report's flat result list as a forest of TransitionResult trees, returning either the
 * entries with no parent or the leaves reached by descending child lists. Each list entry is cast
 * to TransitionResult, so any other result type here throws ClassCastException.
 */
package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 網羅レポートクラス。
 * 
 * 
 */
public class TransitionReport extends ReasonerReport {

	/**
	 * コンストラクタ。
	 */
	public TransitionReport() {
	}

	/**
	 * 網羅結果のルートとなるリストを返す。
	 * 
	 * @return リスト
	 */
	public List<TransitionResult> getRootResults() {
		List<TransitionResult> rtnList = new ArrayList<TransitionResult>();
		Iterator<ReasonerResult> it = super.getResultList().iterator();
		while (it.hasNext()) {
			TransitionResult result = (TransitionResult) it.next();
			// Only entries with no parent count as roots, and they keep the order of the report's
			// list.
			if (result.getParentResult() == null) {
				rtnList.add(result);
			}
		}
		return rtnList;
	}

	/**
	 * 自身がもつ網羅結果から、末端となる結果のみのリストを返す。 引数は網羅結果ごとの網羅実行の有無を判定するかどうか。
	 * 
	 * @param checkTransit
	 *            実行有無を判定する。true
	 * @return リスト
	 */
	public List<TransitionResult> getLeafResults(boolean checkTransit) {
		List<TransitionResult> rtnList = new ArrayList<TransitionResult>();
		Iterator<ReasonerResult> it = super.getResultList().iterator();
		while (it.hasNext()) {
			TransitionResult tmpResult = (TransitionResult) it.next();
			// A result with children is never returned itself; its descendants are gathered by the
			// private overload instead.
			if (tmpResult.getChildResultList().size() > 0) {
				rtnList.addAll(getLeafResults(tmpResult, checkTransit));
			} else {
				// With checkTransit true, a leaf whose canTransit flag is false is dropped; for
				// example, a child whose object repeats an ancestor's object gets that flag.
				if (checkTransit && !tmpResult.canTransit()) {
					continue;
				}
				rtnList.add(tmpResult);
			}
		}
		return rtnList;
	}

	/**
	 * 引数の網羅結果から、末端となる結果のみのリストを返す。 引数は網羅結果ごとの網羅実行の有無を判定するかどうか。
	 * 
	 * @param checkTransit
	 *            実行有無を判定する。true
	 * @return リスト
	 */
	private List<TransitionResult> getLeafResults(TransitionResult result,
			boolean checkTransit) {
		List<TransitionResult> rtnList = new ArrayList<TransitionResult>();
		Iterator<TransitionResult> it = result.getChildResultList().iterator();
		while (it.hasNext()) {
			TransitionResult tmpResult = it.next();
			// The same rule applies one level down, so the recursion goes as deep as the tree.
			if (tmpResult.getChildResultList().size() > 0) {
				rtnList.addAll(getLeafResults(tmpResult, checkTransit));
			} else {
				if (checkTransit && !tmpResult.canTransit()) {
					continue;
				}
				rtnList.add(tmpResult);
			}
		}
		return rtnList;
	}
}
