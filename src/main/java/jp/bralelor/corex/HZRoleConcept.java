package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.util.HZConceptUtility;

/**
 * <p>
 * HZRoleConcept クラス（役割）
 * </p>
 */
public class HZRoleConcept extends RoleConcept implements ConceptModel, IsaTreeNodeModel
{
	/**
	 * コンストラクタ
	 * 
	 * @param ont
	 *            HZOntology（親概念が所属するオントロジ）<br/>
	 */
	public HZRoleConcept(Ontology ont)
	{
		// Creates a role concept with no name; the two-argument constructor also sets the name.
		super(ont);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param ont
	 *            HZOntology（親概念が所属するオントロジ）<br/>
	 * @param name
	 *            概念の名称<br/>
	 */
	public HZRoleConcept(Ontology ont, String name)
	{
		super(ont, name);
	}

	/**
	 * {@code partOf} スロットを作成する．
	 * 
	 * 概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 * roleHolderName を {@code null} に設定する．<br/>
	 * 概念に対して {@code 役割を持つ概念} の名称を指定する場合は，<br/>
	 * roleHolderName に概念名を設定する．<br/>
	 * 
	 * @param roleName
	 *            概念に対する {@code 役割} の名称<br/>
	 * @param roleHolderName
	 *            概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 役割を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality
	 *            スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst
	 *            スロットの値の制約概念名<br/>
	 * @param strConstValue
	 *            スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）
	 */
	@Override
	public Slot createPartOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue)
	{
		// Slot creation is delegated so that role concepts build partOf slots by the same rules as
		// the other concept kinds.
		return HZConceptUtility.createPartOfSlot(this, roleName, roleHolderName, strCardinality,
		        strClassConst, strConstValue);
	}

	/**
	 * {@code attributeOf} スロットを作成する．
	 * 
	 * @param roleName
	 *            概念に対する {@code 属性} の名称<br/>
	 * @param roleHolderName
	 *            概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 属性} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 属性を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality
	 *            スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst
	 *            スロットの値の制約概念名<br/>
	 * @param strConstValue
	 *            スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	@Override
	public Slot createAttributeOfSlot(String roleName, String roleHolderName,
	        String strCardinality, String strClassConst, String strConstValue)
	{
		// Uses the same utility as the partOf case, so attributeOf slots are built the same way
		// for every concept kind.
		return HZConceptUtility.createAttributeOfSlot(this, roleName, roleHolderName,
		        strCardinality, strClassConst, strConstValue);
	}

	/**
	 * オーバーライドスロットを作成する．
	 * 
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * 
	 * createSlotOfSlot が {@code false}の場合，<br/>
	 * 下位概念に対しオーバーライドスロットを作成する際は，<br/>
	 * そのスロットのオーバーライド及びスロットオブスロットの設定を，<br/>
	 * 同時に行うべきでないことに注意する．<br/>
	 * 
	 * @param slot
	 *            オーバーライドスロットとして追加するスロット 
	 * @param createSlotOfSlot
	 *            スロットオブスロットを作成するかどうかの真偽値
	 * @return 作成したスロット
	 */
	@Override
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot)
	{
		// The two-argument form always turns on the real-time override-set check.
		return createOverrideSlot(slot, createSlotOfSlot, true);
	}

	/**
	 * オーバーライドスロットを作成する．
	 * 
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * 
	 * このメソッドを使用した場合は，オーバーライドとスロットオブスロットに対する<br/>
	 * オーバーライドセットがリアルタイムでチェックされる．<br/>
	 * チェックの結果，それまで単一の概念に対してだけあるいはいずれの概念に対しても<br/>
	 * 設定されていなかったオーバーライドとスロットオブスロットのオーバーライドセットに対し，<br/>
	 * 1 個以上の概念が設定された際に，新たにオーバーライドセットが登録される．<br/>
	 * 一方，既にあるオーバーライドセットが単一の概念により構成される状態になった場合は，<br/>
	 * そのオーバーライドセットは削除される．<br/>
	 * 
	 * 問題が発生した場合は，このメソッドは"null"を返す．<br/>
	 * 
	 * createSlotOfSlot が {@code false}の場合，<br/>
	 * 下位概念に対しオーバーライドスロットを作成する際は，<br/>
	 * そのスロットのオーバーライド及びスロットオブスロットの設定を，<br/>
	 * 同時に行うべきでないことに注意する．<br/>
	 * 
	 * @param slot
	 *            オーバーライドスロットとして追加するスロット<br/>
	 * @param createSlotOfSlot
	 *            スロットオブスロットを作成するかどうかの真偽値<br/>
	 * @param checkOverrideSlot
	 *            オーバーライドセットをリアルタイムでチェックするかどうかの真偽値<br/>
	 * @return 作成したスロット<br/>
	 */
	@Override
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot, boolean checkOverrideSlot)
	{
		// A null return means creation failed, so callers must check the result.
		return HZConceptUtility.createOverrideSlot(this, slot, createSlotOfSlot, checkOverrideSlot);
	}

	/**
	 * 下位概念を追加する．
	 * 
	 * @param concept
	 *            下位概念として追加する概念
	 * @return 追加下位概念として追加した概念
	 */
	@Override
	public Concept addSubConcept(Concept concept)
	{
		// Sub-concepts are added through the shared utility rather than the base class.
		return HZConceptUtility.addSubConcept(this, concept);
	}

	/**
	 * 親概念のラベルを取得する
	 * 
	 * @return 親概念のラベル
	 */
	@Override
	public String[] getSuperClassLabels()
	{
		return HZConceptUtility.getSuperClassLabels(this);
	}

	/**
	 * 親概念のリストを取得する
	 * 
	 * @return 親概念のリスト
	 */
	@Override
	public List<Concept> getSuperClassList()
	{
		// The ancestor list is requested with the flag true, and that list is used as the
		// super-class list.
		return getAncestorConceptList(true);
	}

	/**
	 * 下位概念のラベルを取得する
	 * 
	 * @return 下位概念のラベル
	 */
	@Override
	public String[] getSubClassLabels()
	{
		return HZConceptUtility.getSubClassLabels(this);
	}

	/**
	 * 下位概念のリストを取得する
	 * 
	 * @return 下位概念のリスト
	 */
	@Override
	public List<Concept> getSubClassList()
	{
		// Returns the same list as children(), so the tree view and the sub-class list never
		// differ.
		return getLowerConceptList();
	}

	/**
	 * IS-A 階層の子概念を取得する．
	 * 
	 * @return IS-A 階層の子概念<br/>
	 */
	@Override
	public List<Concept> children()
	{
		return getLowerConceptList();
	}

	/**
	 * index 番目の子概念を返す．
	 * 
	 * @param index
	 *            子概念のインデックス<br/>
	 * @return index 番目の子概念<br/>
	 */
	@Override
	public HozoOntologyObject getChildAt(int index)
	{
		// The child list may be null; each tree method below handles that case on its own.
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
	 * 子概念の個数を返す．
	 * 
	 * @return 子概念の個数<br/>
	 */
	@Override
	public int getChildCount()
	{
		List<Concept> children = children();
		if (children != null)
		{
			return children.size();
		}
		// -1 means there is no child list, which is different from an empty list (0). isLeaf
		// accepts both.
		return -1;
	}

	/**
	 * object である子概念を持っていれば，そのインデックスを返す．
	 * 
	 * 子概念でなければ，{@code -1}を返す．
	 * 
	 * @param object
	 *            子概念
	 * @return object のインデックス
	 */
	@Override
	public int getIndex(HozoOntologyObject object)
	{
		List<Concept> children = children();
		if (children != null)
		{
			// indexOf gives -1 for an object that is not a child, the same value used when there
			// is no list.
			return children.indexOf(object);
		}
		return -1;
	}

	/**
	 * IS-A 階層の親概念を取得する．
	 * 
	 * @return IS-A 階層の親概念<br/>
	 */
	@Override
	public HozoOntologyObject getParent()
	{
		return getUpperConcept();
	}

	/**
	 * 葉概念かどうかを判定する．
	 * 
	 * @return 葉概念の場合は {@code true}
	 */
	@Override
	public boolean isLeaf()
	{
		// <= 0 covers both the empty case (0) and the no-list case (-1).
		if (getChildCount() <= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * ルート概念かどうかを判定する．
	 * 
	 * @return ルート概念の場合は {@code true}
	 */
	@Override
	public boolean isRoot()
	{
		// Having no upper concept is what makes this concept a root.
		if (getParent() == null)
			return true;
		else
			return false;
	}
}
