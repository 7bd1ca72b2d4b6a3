package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.util.HZSlotUtility;

/**
 * <p>
 * HZSlot クラス（スロット）
 * </p>
 */
public class HZSlot extends Slot implements SlotModel
{
	/**
	 * コンストラクタ
	 * 
	 * @param ont
	 *            親概念が所属するオントロジ
	 */
	public HZSlot(Ontology ont)
	{
		// Builds a slot attached to an ontology without a concept.
		super(ont);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param concept
	 *            親概念
	 */
	public HZSlot(Concept concept)
	{
		super(concept);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param slot
	 *            コピーするスロット
	 */
	public HZSlot(Slot slot)
	{
		// Copy constructor; how the fields are copied is decided by the Slot base class.
		super(slot);
	}

	/**
	 * 初期化メソッド
	 * 
	 * @param concept
	 *            親概念
	 */
	@Override
	protected void initializeSlot(Concept concept)
	{
		// The ontology must be set first, because the role concept created below is built from
		// _ontology.
		_ontology = concept.getOntology();

		// Defaults: empty constraint, sub-label and kind, type "NW" and cardinality "1". These
		// correspond to the Slot.TYPE_NW and CARDINALITY_ONE values listed in the instance docs.
		_constraintValue = "";
		_slotSubLabel = "";
		_slotType = "NW";
		_slotKind = "";
		_slotCardinality = "1";

		// create the role slot of the slot
		setRoleConcept(new HZRoleConcept(_ontology));

		// set the depended concept
		setDependentConcept(concept);

		// this slot is leaf slot as default
		setLeafSlot(true);

		// this slot isn't an OR slot
		setOrConstraintConcept(false);
	}

	//
	// == SlotModel Methods ==========================
	//

	/**
	 * partOf スロットを作成する．
	 * 
	 * 概念に対してラベルだけを指定する場合は，<br/>
	 * roleHolderLabel を {@code null} に設定する．<br/>
	 * また，概念に対してラベルとサブラベルを指定する場合は，<br/>
	 * roleHolderLabel に "ラベル(サブラベル)" という形式で指定する．<br/>
	 * サブラベルの無い，あるいは，サブラベルを問わない場合は，<br/>
	 * サブラベルは省略可能である．<br/>
	 * また，サブラベルは全角括弧，または，半角括弧で囲むこと．<br/>
	 * 
	 * @param roleName
	 *            概念に対する {@code 役割} の名称<br/>
	 * @param roleHolderLabel
	 *            概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対してラベルだけを指定する場合は，<br/>
	 *            roleHolderLabel に {@code null} を設定する．<br/>
	 *            また，概念に対してラベルとサブラベルを指定する場合は，<br/>
	 *            roleHolderLabel に "ラベル(サブラベル)" と指定する．<br/>
	 *            サブラベルの無い，あるいは，サブラベルを問わない場合は，<br/>
	 *            サブラベルは省略可能である．<br/>
	 *            また，サブラベルは全角括弧，または，半角括弧で囲むこと．<br/>
	 * @param strCardinality
	 *            スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst
	 *            スロットの値の制約概念名<br/>
	 * @param strConstValue
	 *            スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	@Override
	public Slot createPartOfSlot(String roleName, String roleHolderLabel, String strCardinality,
	        String strClassConst, String strConstValue)
	{
		// The slot-level utility is used here, not the concept one, because the owner of the new
		// slot is this slot.
		return HZSlotUtility.createPartOfSlot(this, roleName, roleHolderLabel, strCardinality,
		        strClassConst, strConstValue);
	}

	/**
	 * attributeOf スロットを作成する．
	 * 
	 * @param roleName
	 *            概念に対する {@code 属性} の名称<br/>
	 * @param roleHolderLabel
	 *            概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対してラベルだけを指定する場合は，<br/>
	 *            roleHolderLabel に {@code null} を設定する．<br/>
	 *            また，概念に対してラベルとサブラベルを指定する場合は，<br/>
	 *            roleHolderLabel に "ラベル(サブラベル)" と指定する．<br/>
	 *            サブラベルの無い，あるいは，サブラベルを問わない場合は，<br/>
	 *            サブラベルは省略可能である．<br/>
	 *            また，サブラベルは全角括弧，または，半角括弧で囲むこと．<br/>
	 * @param strCardinality
	 *            スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst
	 *            スロットの値の制約概念名<br/>
	 * @param strConstValue
	 *            スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	@Override
	public Slot createAttributeOfSlot(String roleName, String roleHolderLabel,
	        String strCardinality, String strClassConst, String strConstValue)
	{
		// Uses the same slot-level utility as partOf, so both slot kinds follow one set of rules.
		return HZSlotUtility.createAttributeOfSlot(this, roleName, roleHolderLabel, strCardinality,
		        strClassConst, strConstValue);
	}

	/*
	 * ====================================
	 * スロット関係のメソッド
	 * ====================================
	 */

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
	 *            オーバーライドスロットとして追加するスロット<br/>
	 * @param createSlotOfSlot
	 *            スロットオブスロットを作成するかどうかの真偽値<br/>
	 * @return 作成したスロット<br/>
	 */
	@Override
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot)
	{
		// The two-argument form always runs the real-time override-set check.
		return createOverrideSlot(slot, createSlotOfSlot, true);
	}

	/**
	 * オーバーライドスロットを作成する．
	 * 
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * 
	 * このメソッドを使用した場合は，オーバーライドとスロットオブスロットに対するオーバーライドセットがリアルタイムでチェックされる．<br/>
	 * チェックの結果，それまで単一の概念に対してだけあるいはいずれの概念に対しても設定されていなかったオーバーライドとスロットオブスロットのオーバーライドセットに対し，<br/>
	 * 1 個以上の概念が設定された際に，新たにオーバーライドセットが登録される．<br/>
	 * 一方，既にあるオーバーライドセットが単一の概念により構成される状態になった場合は，<br/>
	 * そのオーバーライドセットは削除される．<br/>
	 * 
	 * 問題が発生した場合は，このメソッドはnullを返す．<br/>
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
	public Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot, boolean checkOverrideSlot)
	{
		// A null result means the override slot could not be created.
		return HZSlotUtility.createOverrideSlot(this, slot, createSlotOfSlot, checkOverrideSlot);
	}

	/**
	 * スーパースロットのリストを取得する．<br/>
	 * 推移的な全てのスーパースロットを含む．<br/>
	 * エイリアスであるスロットと，オーバーライドスロットは含まない．
	 * 
	 * 
	 * @return 推移的な全てのスーパースロットを含むスーパースロットのリスト
	 */
	@Override
	public List<Slot> getSuperSlotList()
	{
		// Super slots come from the ancestor list with the flag true. The javadoc says aliases and
		// override slots are left out.
		return getAncestorSlotList(true);
	}

	/**
	 * サブスロットのリストを取得する．<br/>
	 * 推移的な全てのサブスロットを含む．<br/>
	 * エイリアスであるスロットと，オーバーライドスロットは含まない．
	 * 
	 * 
	 * @return 推移的な全てのサブスロットを含むサブスロットのリスト
	 */
	@Override
	public List<Slot> getSubSlotList()
	{
		// The inherit-slot list is returned as the sub-slot list.
		return getInheritSlotList();
	}

	/**
	 * スロット slot が同じ定義スロットリストに含まれているかどうかを判定する．
	 * 
	 * 
	 * @param slot
	 *            定義スロット<br/>
	 * @return 含まれていればtrue<br/>
	 */
	public boolean containsSlot(Slot slot)
	{
		// Decides membership in the defining slot list through the utility, not by reference
		// equality here.
		return HZSlotUtility.containsSlot(this, slot);
	}

	/**
	 * スーパー概念のスーパースロットを元に，特定サブ概念のオーバーライドスロットを作成する．<br/>
	 * 
	 * 
	 * @param superConcept
	 *            スーパー概念
	 * @param superSlot
	 *            スーパースロット
	 * @param targetConcept
	 *            ターゲット概念
	 * @return 作成したスロット
	 */
	public static Slot createOverrideSlot(Concept superConcept, Slot superSlot,
	        Concept targetConcept)
	{
		// Static helper: it needs no slot instance and builds the override in the target concept
		// from the super concept's slot.
		return HZSlotUtility.createOverrideSlot(superConcept, superSlot, targetConcept);
	}
}
