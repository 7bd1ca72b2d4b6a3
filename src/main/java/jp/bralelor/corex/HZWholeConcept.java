package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.util.HZConceptUtility;

/**
 * <p>
 * HZWholeConcept クラス（事物）
 * </p>
 */
public class HZWholeConcept extends WholeConcept implements ConceptModel, IsaTreeNodeModel
{
	/**
	 * コンストラクタ
	 * 
	 * @param ont
	 *            HZOntology（親概念が所属するオントロジ）
	 */
	public HZWholeConcept(Ontology ont)
	{
		// Passes the ontology straight to the WholeConcept constructor.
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
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst スロットの値の制約概念名<br/>
	 * @param strConstValue スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	@Override
	public Slot createPartOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue)
	{
		// Delegated so that whole concepts build partOf slots by the same rules as relation and
		// role concepts.
		return HZConceptUtility.createPartOfSlot(this, roleName, roleHolderName, strCardinality,
		        strClassConst, strConstValue);
	}

	/**
	 * <p>
	 * {@code attributeOf} スロットを作成する．
	 * </p>
	 * 
	 * @param roleName 概念に対する {@code 属性} の名称<br/>
	 * @param roleHolderName 概念に対する，<br/>
	 *            {@code 属性を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 属性を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst スロットの値の制約概念名<br/>
	 * @param strConstValue スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	@Override
	public Slot createAttributeOfSlot(String roleName, String roleHolderName,
	        String strCardinality, String strClassConst, String strConstValue)
	{
		// Uses the same utility as partOf, so attributeOf slots follow one set of rules.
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
		// The two-argument form always runs the real-time override-set check.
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
	 * 問題が発生した場合は，このメソッドは {@code null} を返す．<br/>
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
		// A null return means the override slot could not be created, so callers must check for
		// it.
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
		// Sub-concepts are added through the shared utility rather than the base class.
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
		// The ancestor list is requested with the flag true and is returned as the super-class
		// list.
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
		// Returns the same list as children(), so the tree and the sub-class list never differ.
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
		// The child list may be null; each tree method below checks for it.
		List<Concept> children = children();
		// For a null or empty list, any index gives null. For a non-empty list, an index out of
		// range throws IndexOutOfBoundsException.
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
		// -1 marks that there is no child list, which is different from 0 for an empty list.
		// isLeaf treats both as a leaf.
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
			// indexOf returns -1 for an object that is not a child, which matches the value
			// returned when there is no list.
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
		// <= 0 covers both an empty list and a missing one.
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
		// A concept with no upper concept is the root of the IS-A tree.
		if (getParent() == null)
			return true;
		else
			return false;
	}
}
