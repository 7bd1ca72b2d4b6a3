package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;

/**
 * <p>
 * IsaTreeNode インターフェース
 * </p>
 */
public interface IsaTreeNodeModel
{
	/**
	 * IS-A 階層の子概念を取得する．
	 * 
	 * @return IS-A 階層の子概念<br/>
	 */
	List<Concept> children();

	/**
	 * index 番目の子概念を返す．
	 * 
	 * @param index
	 *            子概念のインデックス<br/>
	 * @return index 番目の子概念<br/>
	 */
	HozoOntologyObject getChildAt(int index);

	/**
	 * 子概念の個数を返す．
	 * 
	 * @return 子概念の個数<br/>
	 */
	int getChildCount();

	/**
	 * object である子概念を持っていれば，そのインデックスを返す．
	 * 
	 * @param object
	 *            子概念
	 * @return object のインデックス
	 */
	int getIndex(HozoOntologyObject object);

	/**
	 * IS-A 階層の親概念を取得する．
	 * 
	 * @return IS-A 階層の親概念<br/>
	 */
	HozoOntologyObject getParent();

	/**
	 * 葉概念かどうかを判定する．
	 * 
	 * @return 葉概念の場合は {@code true}
	 */
	boolean isLeaf();

	/**
	 * ルート概念かどうかを判定する．
	 * 
	 * @return ルート概念の場合は {@code true}
	 */
	boolean isRoot();
}
