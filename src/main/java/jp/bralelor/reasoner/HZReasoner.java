package jp.bralelor.reasoner;

import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;

/**
 * 推論機能定義インターフェース。
 * 
 */
public interface HZReasoner {
	/**
	 * 推論対象となるモデルをバインドする。
	 * 
	 * @param model
	 *            モデル
	 * @return 推論インターフェース
	 */
	public HZReasoner bindModel(Model model);

	/**
	 * オントロジーをバインドする。(オントロジーを使う場合のみ。)
	 * 
	 * @param ontology
	 *            オントロジー
	 * @return 推論インターフェース
	 */
	public HZReasoner bindOntology(Ontology ontology);

	/**
	 * 推論実行。
	 * 
	 * @return レポート
	 * @throws HZReasonerException
	 *             推論で発生した例外
	 */
	public ReasonerReport execute() throws HZReasonerException;
}
