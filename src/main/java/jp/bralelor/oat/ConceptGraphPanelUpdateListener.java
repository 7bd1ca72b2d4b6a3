package jp.bralelor.oat;

/**
 * Receives a callback after each redraw of the panel image.
 */
public interface ConceptGraphPanelUpdateListener {

	
	/**
	 * パネルの更新後に呼び出されるメソッド
	 * @param panel 更新されたインスタンス
	 */
	public void updated(ConceptGraphPanel panel);
}
