/*
 * Groups slots of one concept, added directly or through PartialSlotStructure entries, together
 * with three flags and a language string. Adding a partial slot structure also lists its slot and,
 * if no owner concept is set yet, takes the owner from that slot; removing the structure removes
 * the slot again. The flags all start true and are plain values with paired getters and setters.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

/**
 * コンセプトのスロットのパスを表現するクラスです．<br>
 * スロットだけを表現できる．
 */
public class PartialConceptStructure extends HozoOntologyObject {

	/**
	 * Holds every slot, those added with addSlot and those of partial slot structures alike;
	 * duplicates are allowed.
	 */
	private ArrayList<Slot> _slotList;
	/**
	 * Kept in step with _slotList by addPartialSlot, removePartialSlot and removeAllPartialSlots.
	 */
	private ArrayList<PartialSlotStructure> _partialSlotList;
	private Concept _ownerConcept; // スロットが属するコンセプト
	private String _language;
	private boolean _hasDependentConcept;
	private boolean _hasRoleConcept;
	private boolean _hasClassConstraint;

	/**
	 * コンストラクタ
	 * @param ont このパーシャルコンセプト構造体を属させるオントロジー
	 * @param label このパーシャルコンセプト構造体のラベル
	 */
	public PartialConceptStructure(Ontology ont, String label) {
		super(ont);
		_slotList = new ArrayList<Slot>();
		_partialSlotList = new ArrayList<PartialSlotStructure>();
		// The language starts as an empty string, not null.
		_language = "";
		
		// All three flags start true, as in PartialSlotStructure.
		hasClassConstraint(true);
		hasDependentConcept(true);
		hasRoleConcept(true);
	}

	/**
	 * スロットを取得します．
	 */
	public List<Slot> getSlotList() {
		return _slotList;
	}

	/**
	 * スロットを追加します．
	 * 
	 * @param slot
	 *            追加するスロット
	 */
	public void addSlot(Slot slot) {
		// No duplicate check: adding the same slot twice lists it twice.
		_slotList.add(slot);
	}

	/**
	 * スロットを削除します．
	 * 
	 * @param slot
	 *            削除するスロット
	 */
	public void removeSlot(Slot slot) {
		// Removes only the first occurrence of an equal slot.
		_slotList.remove(slot);
	}

	/**
	 * スロットを全部削除します．
	 */
	public void removeAllSlots() {
		_slotList.clear();
	}

	/**
	 * このコンセプト構造体に部分スロット構造体が定義されているかどうかを返します．
	 */
	public boolean hasPartialSlotStructure() {
		return !_partialSlotList.isEmpty();
	}

	/**
	 * 部分スロット構造体リストを取得します．
	 */
	public List<PartialSlotStructure> getPartialSlotStructureList() {
		return _partialSlotList;
	}

	/**
	 * 部分スロット構造体を追加します．
	 * 
	 * @param partSlot
	 *            部分スロット構造体
	 */
	public void addPartialSlot(PartialSlotStructure partSlot) {
		// The structure must be non-null; one without a slot is listed but adds no slot.
		_partialSlotList.add(partSlot);
		if (partSlot.getSlot() != null)
			addSlot(partSlot.getSlot());
		// Only the first slot-bearing structure sets the owner; later additions and any removal
		// leave it unchanged.
		if (getOwnerConcept() == null && partSlot.getSlot() != null) {
			// 所有コンセプトが未設定なら，部分スロットの所有コンセプトを設定
			setOwnerConcept(partSlot.getSlot().getOwnerConcept());
		}
	}

	/**
	 * 部分スロット構造体を削除します．
	 * 
	 * @param partSlot
	 *            部分スロット構造体
	 */
	public void removePartialSlot(PartialSlotStructure partSlot) {
		_partialSlotList.remove(partSlot);
		// Since removeSlot drops a single occurrence, the same slot stays listed if it was also
		// added by addSlot or by another structure.
		if (partSlot.getSlot() != null)
			removeSlot(partSlot.getSlot());
	}

	/**
	 * 部分スロット構造体をすべて削除します．
	 */
	public void removeAllPartialSlots() {
		// Clears both lists, slots added directly with addSlot included; the owner concept is
		// kept.
		_partialSlotList.clear();
		removeAllSlots();
	}

	/**
	 * クラス制約フラグ
	 * @return クラス制約フラグ
	 */
	public boolean hasClassConstraint() {
		return _hasClassConstraint;
	}

	/**
	 * クラス制約フラグ設定
	 * @param isc クラス制約フラグ
	 */
	public void hasClassConstraint(boolean isc) {
		_hasClassConstraint = isc;
	}

	/**
	 * 従属フラグ
	 * @return 従属フラグ
	 */
	public boolean hasDependentConcept() {
		return _hasDependentConcept;
	}

	/**
	 * 従属フラグ設定
	 * @param partialDependent 従属フラグ
	 */
	public void hasDependentConcept(boolean partialDependent) {
		_hasDependentConcept = partialDependent;
	}

	/**
	 * 役割コンセプトフラグ
	 * @return 役割コンセプトフラグ
	 */
	public boolean hasRoleConcept() {
		return _hasRoleConcept;
	}

	/**
	 * 役割コンセプトフラグ設定
	 * @param partialRole 役割コンセプトフラグ
	 */
	public void hasRoleConcept(boolean partialRole) {
		_hasRoleConcept = partialRole;
	}

	/**
	 * 言語
	 */
	public String getLanguage() {
		return _language;
	}

	/**
	 * 言語設定
	 */
	public void setLanguage(String lang) {
		_language = lang;
	}

	/**
	 * 所有クラスを取得します．
	 */
	public Concept getOwnerConcept() {
		return _ownerConcept;
	}

	/**
	 * 所有クラスを設定します．
	 */
	public void setOwnerConcept(Concept concept) {
		_ownerConcept = concept;
	}
}
