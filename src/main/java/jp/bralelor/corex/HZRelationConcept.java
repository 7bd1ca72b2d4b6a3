package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.util.HZConceptUtility;

/**
 * <p>
 * HZRelationConcept クラス（関係概念）
 * </p>
 */
public class HZRelationConcept extends RelationConcept implements ConceptModel, IsaTreeNodeModel
{
	/**
	 * <p>
	 * コンストラクタ
	 * </p>
	 * 
	 * @param ont HozoOntology（親概念が所属するオントロジ）
	 */
	public HZRelationConcept(Ontology ont)
	{
		// The ontology passed here is handed unchanged to the RelationConcept constructor; this
		// class adds no state of its own.
		super(ont);
	}

	/**
	 * <p>
	 * {@code partOf} スロットを作成する．
	 * </p>
	 * <p>
	 * 概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 * roleHolderName を {@code null} に設定する．
	 * </p>
	 * <p>
	 * 概念に対して {@code 役割を持つ概念} の名称を指定する場合は，<br/>
	 * roleHolderName に概念名を設定する．<br/>
	 * </p>
	 * 
	 * @param roleName 概念に対する {@code 役割} の名称
	 * @param roleHolderName 概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 役割を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）
	 * @param strClassConst スロットの値の制約概念名
	 * @param strConstValue スロットの値の制約値
	 * @return 作成したスロット（{@code Slot}）
	 */
	@Override
	public Slot createPartOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue)
	{
		// Slot creation is delegated so that whole, relation and role concepts all build partOf
		// slots by the same rules.
		return HZConceptUtility.createPartOfSlot(this, roleName, roleHolderName, strCardinality,
		        strClassConst, strConstValue);
	}

	/**
	 * <p>
	 * {@code attributeOf} スロットを作成する．
	 * </p>
	 * 
	 * @param roleName 概念に対する {@code 属性} の名称
	 * @param roleHolderName 概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 属性} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 属性を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）
	 * @param strClassConst スロットの値の制約概念名
	 * @param strConstValue スロットの値の制約値
	 * @return 作成したスロット（{@code Slot}）
	 */
	@Override
	public Slot createAttributeOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue)
	{
		// Delegated to the same utility as the partOf case, so attributeOf slots follow the same
		// rules for each concept kind.
		return HZConceptUtility.createAttributeOfSlot(this, roleName, roleHolderName,
		        strCardinality, strClassConst, strConstValue);
	}

	/**
	 * <p>
	 * オーバーライドスロットを作成する．
	 * </p>
	 * <p>
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * 
	 * <br/>
	 * createSlotOfSlot が {@code false}の場合，<br/>
	 * 下位概念に対しオーバーライドスロットを作成する際は，<br/>
	 * そのスロットのオーバーライド及びスロットオブスロットの設定を，<br/>
	 * 同時に行うべきでないことに注意する．<br/>
	 * </p>
	 * 
	 * @param slot オーバーライドスロットとして追加するスロット
	 * @param createSlotOfSlot スロットオブスロットを作成するかどうかの真偽値
	 * @return 作成したスロット
	 */
	@Override
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot)
	{
		// The two-argument form always turns on the real-time override-set check; call the
		// three-argument form to skip it.
		return createOverrideSlot(slot, createSlotOfSlot, true);
	}

	/**
	 * <p>
	 * オーバーライドスロットを作成する．
	 * </p>
	 * <p>
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * このメソッドを使用した場合は，オーバーライドとスロットオブスロットに対する<br/>
	 * オーバーライドセットがリアルタイムでチェックされる．<br/>
	 * チェックの結果，それまで単一の概念に対してだけあるいはいずれの概念に対しても<br/>
	 * 設定されていなかったオーバーライドとスロットオブスロットのオーバーライドセットに対し，<br/>
	 * 1 個以上の概念が設定された際に，新たにオーバーライドセットが登録される．<br/>
	 * 一方，既にあるオーバーライドセットが単一の概念により構成される状態になった場合は，<br/>
	 * そのオーバーライドセットは削除される．<br/>
	 * 問題が発生した場合は，このメソッドは{@code null}を返す．<br/>
	 * 
	 * <br/>
	 * createSlotOfSlot が {@code false}の場合，<br/>
	 * 下位概念に対しオーバーライドスロットを作成する際は，<br/>
	 * そのスロットのオーバーライド及びスロットオブスロットの設定を，<br/>
	 * 同時に行うべきでないことに注意する．<br/>
	 * </p>
	 * 
	 * @param slot オーバーライドスロットとして追加するスロット<br/>
	 * @param createSlotOfSlot スロットオブスロットを作成するかどうかの真偽値<br/>
	 * @param checkOverrideSlot オーバーライドセットをリアルタイムでチェックするかどうかの真偽値<br/>
	 * @return 作成したスロット<br/>
	 */
	@Override
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot, boolean checkOverrideSlot)
	{
		// A null return means the utility could not create the override slot, so callers must
		// check for it.
		return HZConceptUtility.createOverrideSlot(this, slot, createSlotOfSlot, checkOverrideSlot);
	}

	/**
	 * <p>
	 * 下位概念を追加する．
	 * </p>
	 * 
	 * @param concept 下位概念として追加する概念
	 * @return 追加下位概念として追加した概念
	 */
	@Override
	public Concept addSubConcept(Concept concept)
	{
		// Adding a sub-concept goes through the shared utility, not the base class behaviour.
		return HZConceptUtility.addSubConcept(this, concept);
	}

	/**
	 * <p>
	 * 親概念のラベルを取得する
	 * </p>
	 * 
	 * @return 親概念のラベル
	 */
	@Override
	public String[] getSuperClassLabels()
	{
		return HZConceptUtility.getSuperClassLabels(this);
	}

	/**
	 * <p>
	 * 親概念のリストを取得する
	 * </p>
	 * 
	 * @return 親概念のリスト
	 */
	@Override
	public List<Concept> getSuperClassList()
	{
		// The ancestor list is requested with the flag set to true, and this list is what is
		// returned as the super-class list.
		return getAncestorConceptList(true);
	}

	/**
	 * <p>
	 * 下位概念のラベルを取得する
	 * </p>
	 * 
	 * @return 下位概念のラベル
	 */
	@Override
	public String[] getSubClassLabels()
	{
		return HZConceptUtility.getSubClassLabels(this);
	}

	/**
	 * <p>
	 * 下位概念のリストを取得する
	 * </p>
	 * 
	 * @return 下位概念のリスト
	 */
	@Override
	public List<Concept> getSubClassList()
	{
		// Returns the same list as children(), so the IS-A tree view and the sub-class list stay
		// the same.
		return getLowerConceptList();
	}

	/**
	 * <p>
	 * IS-A 階層の子概念を取得する．
	 * </p>
	 * 
	 * @return IS-A 階層の子概念
	 */
	@Override
	public List<Concept> children()
	{
		return getLowerConceptList();
	}

	/**
	 * <p>
	 * index 番目の子概念を返す．
	 * </p>
	 * 
	 * @param index 子概念のインデックス
	 * @return index 番目の子概念
	 */
	@Override
	public HozoOntologyObject getChildAt(int index)
	{
		// children() may return null; every tree method below checks for that case.
		List<Concept> children = children();
		// For a null or empty list, any index gives null. For a non-empty list, an index out of
		// range throws IndexOutOfBoundsException from List.get.
		if ((children != null) && (children.size() > 0))
		{
			return children.get(index);
		}
		return null;
	}

	/**
	 * <p>
	 * 子概念の個数を返す．
	 * </p>
	 * 
	 * @return 子概念の個数
	 */
	@Override
	public int getChildCount()
	{
		List<Concept> children = children();
		if (children != null)
		{
			return children.size();
		}
		// -1 here means there is no child list at all, as opposed to 0 for an empty one. isLeaf
		// treats both as a leaf.
		return -1;
	}

	/**
	 * <p>
	 * object である子概念を持っていれば，そのインデックスを返す．
	 * </p>
	 * <p>
	 * 子概念でなければ，{@code -1}を返す．
	 * </p>
	 * 
	 * @param object 子概念
	 * @return object のインデックス
	 */
	@Override
	public int getIndex(HozoOntologyObject object)
	{
		List<Concept> children = children();
		if (children != null)
		{
			// indexOf gives -1 when the object is not a child, so callers see the same result as
			// for a missing list.
			return children.indexOf(object);
		}
		return -1;
	}

	/**
	 * <p>
	 * IS-A 階層の親概念を取得する．
	 * </p>
	 * 
	 * @return IS-A 階層の親概念
	 */
	@Override
	public HozoOntologyObject getParent()
	{
		return getUpperConcept();
	}

	/**
	 * <p>
	 * 葉概念かどうかを判定する．
	 * </p>
	 * 
	 * @return 葉概念の場合は {@code true}
	 */
	@Override
	public boolean isLeaf()
	{
		// Uses <= 0 so that both an empty child list and a null one (count -1) count as a leaf.
		if (getChildCount() <= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * ルート概念かどうかを判定する．
	 * </p>
	 * 
	 * @return ルート概念の場合は {@code true}
	 */
	@Override
	public boolean isRoot()
	{
		// A concept with no upper concept is treated as the root of the IS-A tree.
		if (getParent() == null)
			return true;
		else
			return false;
	}
}
